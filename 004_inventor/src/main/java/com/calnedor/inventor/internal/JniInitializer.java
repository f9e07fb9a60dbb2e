package com.calnedor.inventor.internal;

import com.calnedor.inventor.lock.SoLockManager;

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
     * Calling this static method initializes the class, which runs the loading block; calls after
     * the first do nothing.
     */
    public static void checkInit() {
    }

}
