package com.calnedor.hardcopy.internal;

/**
 * Initializes the hardcopy part once, when this class is initialized: its native libraries are
 * loaded through JniInitializer, so the wrapper classes whose static blocks call checkInit can use
 * their native methods. If the loading throws, initialization fails and later uses of the class
 * raise NoClassDefFoundError.
 */
public class JarInitializer {

    static {
        JniInitializer.checkInit();
    }

    /**
     * Calling this static method initializes the class, which runs the block above; calls after the
     * first do nothing.
     */
    public static void checkInit() {
    }

}
