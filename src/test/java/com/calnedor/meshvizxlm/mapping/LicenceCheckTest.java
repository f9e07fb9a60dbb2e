/*
 * Constructs a mapping node and walks the cause chain of whatever it throws, passing when some
 * message in that chain mentions a licence, ignoring case.
 */
package com.calnedor.meshvizxlm.mapping;

import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.calnedor.meshvizxlm.mapping.nodes.MoMesh;

import org.junit.jupiter.api.Test;

/**
 * The mapping nodes stand behind the licence check of MoActionNode, which the licence-server
 * stand-in always refuses.
 */
class LicenceCheckTest {

    @Test
    void mappingNodeIsRefusedByTheLicenceCheck() {
        Throwable thrown = assertThrows(Throwable.class, MoMesh::new);

        boolean refusedByLicence = false;
        // Every level of the cause chain is checked, so the refusal may be wrapped at any depth; a
        // null message is skipped.
        for (Throwable t = thrown; t != null; t = t.getCause()) {
            String message = t.getMessage();
            if (message != null && message.toLowerCase().contains("licence")) {
                refusedByLicence = true;
            }
        }
        assertTrue(refusedByLicence, "not refused by the licence check: " + thrown);
    }
}
