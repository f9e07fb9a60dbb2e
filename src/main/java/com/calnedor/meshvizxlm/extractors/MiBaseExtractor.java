package com.calnedor.meshvizxlm.extractors;

/**
 * Base interface of all extractors.
 */
public interface MiBaseExtractor {
    /**
     * Sets the callback run before and after each extraction.
     */
    public void setExtractorCallback(MiExtractorCallback callback);
}
