package com.calnedor.volumeviz.internal;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.lock.SoLockManager;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Loads the native libraries for the volumeviz part once, when this class is initialized, after the ones of
 * the ldm part (and through it the inventor part) they build on. If a load throws, initialization
 * fails and later uses of the class raise NoClassDefFoundError.
 */
public class JniInitializer {

    static {
      loadLibrairies();
    }

    private final static void loadLibrairies() {
        // The libraries this part links against must be in place before its own ones.
        com.calnedor.ldm.internal.JniInitializer.checkInit();
        // Runs with this class's own permissions, so loading still works under a security manager
        // when a calling frame lacks them.
        AccessController.doPrivileged(new PrivilegedAction<Object>() {
            @Override
            public Object run() {
                String osName = System.getProperty("os.name");
                // Defaults to false. Only the Windows branch reads it, to pick the builds whose
                // names end in D.
                boolean debugLibraries = SoPreferences.getBoolean("OIV_JAVA_LOAD_DEBUG_NATIVE_LIBRARIES", false);
                if (osName.startsWith("Mac")) {
                    SoLockManager.loadLibrary("com.calnedor.volumeviz");
                } else if (osName.startsWith("Windows")) {
                    if (debugLibraries) {
                        SoLockManager.loadLibrary("fei_volumeVizD");
                        SoLockManager.loadLibrary("com.calnedor.volumevizD");
                    } else { // Release build
                        SoLockManager.loadLibrary("fei_volumeViz");
                        SoLockManager.loadLibrary("com.calnedor.volumeviz");
                    }
                } else { // Other operating systems
                    SoLockManager.loadLibrary("fei_volumeViz");
                    // In every branch com.calnedor.volumeviz is loaded last.
                    SoLockManager.loadLibrary("com.calnedor.volumeviz");
                }
                return null;
            }
        });
    }

    /**
     * Calling this static method initializes the class, which runs the loading block; calls after
     * the first do nothing.
     */
    public static void checkInit() {
    }

}
