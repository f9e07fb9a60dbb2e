/*
 * Callback pair: the begin call reports cell, point and calculation flags, and the end call
 * reports point, color and texture flags.
 */
package com.calnedor.meshvizxlm.extractors;

public interface MiExtractorCallback {
    public void beginCallback(boolean cellsModified, boolean pointsModified, boolean calculationRequired);
    public void endCallback(boolean pointsModified, boolean colorRequired, boolean textureRequired);
}
