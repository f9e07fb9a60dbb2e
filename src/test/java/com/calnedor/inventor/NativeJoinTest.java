package com.calnedor.inventor;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.inventor.errors.SoLibraryError;

import org.junit.jupiter.api.Test;

/** The wrappers are joined to the native engine: without it, their first use fails on the library load. */
class NativeJoinTest {

    @Test
    void wrapperFailsOnTheMissingNativeLibrary() {
        Throwable thrown = assertThrows(Throwable.class, SbPlane::new);
        SoLibraryError error = null;
        for (Throwable t = thrown; t != null && error == null; t = t.getCause()) {
            if (t instanceof SoLibraryError) {
                error = (SoLibraryError) t;
            }
        }
        assertNotNull(error, "no SoLibraryError in " + thrown);
        assertTrue(error.getMessage().contains("fei_"), error.getMessage());
    }
}
