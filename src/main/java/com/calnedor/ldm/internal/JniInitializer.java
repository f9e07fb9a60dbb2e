package com.calnedor.ldm.internal;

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
        com.calnedor.inventor.internal.JniInitializer.loadPartLibraries("fei_ldm", "com.calnedor.ldm");
    }

    /**
     * Calling this static method initializes the class, which runs the loading block; calls after
     * the first do nothing.
     */
    public static void checkInit() {
    }

}
