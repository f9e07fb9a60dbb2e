package com.calnedor.hardcopy.internal;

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
        com.calnedor.inventor.internal.JniInitializer.loadPartLibraries("fei_hardCopy", "com.calnedor.hardcopy");
    }

    /**
     * Calling this static method initializes the class, which runs the loading block; calls after
     * the first do nothing.
     */
    public static void checkInit() {
    }

}
