package com.calnedor.inventor.internal;

import com.calnedor.inventor.SoPreferences;
import com.calnedor.inventor.lock.SoLockManager;

import java.security.AccessController;
import java.security.PrivilegedAction;

/**
 * Loads the native libraries of the inventor part once, when this class is initialized. The
 * loading itself is done by the static block of SoLockManager, which loads the engine libraries
 * and com.calnedor.inventor last. If a load throws, initialization fails and later uses of the
 * class raise NoClassDefFoundError.
 */
public class JniInitializer {

    static {
        loadLibrairies();
    }

    private final static void loadLibrairies() {
        // Reaching SoLockManager initializes it, which runs its loads or throws SoLibraryError.
        SoLockManager.isNativeLoaded();
    }

    /**
     * Loads the native libraries of a part that builds on this one: its engine library, then its
     * Java binding library, which comes last on every operating system. Mac has the binding alone;
     * on Windows OIV_JAVA_LOAD_DEBUG_NATIVE_LIBRARIES (default false) picks the builds whose names
     * end in D. Runs with this class's own permissions, so loading still works under a security
     * manager when a calling frame lacks them.
     */
    public static void loadPartLibraries(String engineLibrary, String bindingLibrary) {
        AccessController.doPrivileged(new PrivilegedAction<Object>() {
            @Override
            public Object run() {
                String osName = System.getProperty("os.name");
                String suffix = osName.startsWith("Windows")
                        && SoPreferences.getBoolean("OIV_JAVA_LOAD_DEBUG_NATIVE_LIBRARIES", false) ? "D" : "";
                if (!osName.startsWith("Mac")) {
                    SoLockManager.loadLibrary(engineLibrary + suffix);
                }
                SoLockManager.loadLibrary(bindingLibrary + suffix);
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
