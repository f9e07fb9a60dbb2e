// Stand-in for the native scene-graph engine: error thrown when a native library cannot be loaded.
package com.calnedor.inventor.errors;

public class SoLibraryError extends Error {

    private static final long serialVersionUID = 1L;

    public SoLibraryError(String message) {
        super(message);
    }
}
