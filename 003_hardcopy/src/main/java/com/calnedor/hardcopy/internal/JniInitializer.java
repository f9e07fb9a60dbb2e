package com.calnedor.hardcopy.internal;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.lock.SoLockManager;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Loads the native libraries for hardcopy once, when this class is initialized, after the ones of
 * the inventor part they build on. If a load throws, initialization fails and later uses of the
 * class raise NoClassDefFoundError.
 */
public class JniInitializer {

    static {
      loadLibrairies();
    }

    private final static void loadLibrairies() {
        // The engine libraries must be in place before the hardcopy ones can link against them.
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
                    SoLockManager.loadLibrary("com.calnedor.hardcopy");
                } else if (osName.startsWith("Windows")) {
                    if (debugLibraries) {
                        SoLockManager.loadLibrary("fei_hardCopyD");
                        SoLockManager.loadLibrary("com.calnedor.hardcopyD");
                    } else { // Release build
                        SoLockManager.loadLibrary("fei_hardCopy");
                        SoLockManager.loadLibrary("com.calnedor.hardcopy");
                    }
                } else { // Other operating systems
                    SoLockManager.loadLibrary("fei_hardCopy");
                    // In every branch com.calnedor.hardcopy is loaded last.
                    SoLockManager.loadLibrary("com.calnedor.hardcopy");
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
