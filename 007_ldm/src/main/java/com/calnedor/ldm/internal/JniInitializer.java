package com.calnedor.ldm.internal;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.lock.SoLockManager;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Loads the native libraries for LDM once, when this class is initialized, after the ones of
 * the inventor part they build on. If a load throws, initialization fails and later uses of the class raise
 * NoClassDefFoundError.
 */
public class JniInitializer {

    static {
      loadLibrairies();
    }

    private final static void loadLibrairies() {
        // The libraries this part links against must be in place before its own ones.
        com.calnedor.inventor.internal.JniInitializer.checkInit();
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
                    SoLockManager.loadLibrary("com.calnedor.ldm");
                } else if (osName.startsWith("Windows")) {
                    if (debugLibraries) {
                        SoLockManager.loadLibrary("fei_ldmD");
                        SoLockManager.loadLibrary("com.calnedor.ldmD");
                    } else { // Release build
                        SoLockManager.loadLibrary("fei_ldm");
                        SoLockManager.loadLibrary("com.calnedor.ldm");
                    }
                } else { // Other operating systems
                    SoLockManager.loadLibrary("fei_ldm");
                    // In every branch com.calnedor.ldm is loaded last.
                    SoLockManager.loadLibrary("com.calnedor.ldm");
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
