// Stand-in for the native scene-graph engine: the licence server, which grants no licence here.
package com.calnedor.internal;

/**
 * Licence checks of the modules. No licence server is part of this build, so every check refuses.
 */
public final class LicenseManager {

    private LicenseManager() {
    }

    /**
     * Licence check of the mesh module. Always throws.
     */
    public static void checkMVizXLMLP() {
        throw new IllegalStateException("Licence refused for the mesh visualization module: this build has no licence server, "
                + "so the mesh mapping nodes cannot be used.");
    }
}
