package com.calnedor.meshvizxlm.extractors.streamline;

/**
 * Direction in which streamlines are integrated from their seeds: along the vector field, against
 * it, or both ways.
 */
public enum IntegrationDirection {
    FORWARD,
    BACKWARD,
    BOTH
}
