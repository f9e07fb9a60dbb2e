package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;

/**
 * Holds the callback of an extractor and runs its hooks around each extraction step.
 */
public abstract class ExtractorCallbackHolder {
    /** The callback set by the user, or null. */
    public MiExtractorCallback extractorCallback;

    public ExtractorCallbackHolder() {
        this.extractorCallback = null;
    }

    public void setExtractorCallback(MiExtractorCallback callback) {
        this.extractorCallback = callback;
    }

    /**
     * Runs the begin hook of the callback, if one is set.
     */
    public void fireBeginCallback(boolean cellsModified, boolean pointsModified, boolean calculationRequired) {
        if (extractorCallback != null) {
            extractorCallback.beginCallback(cellsModified, pointsModified, calculationRequired);
        }
    }

    /**
     * Runs the end hook of the callback, if one is set.
     */
    public void fireEndCallback(boolean pointsModified, boolean colorRequired, boolean textureRequired) {
        if (extractorCallback != null) {
            extractorCallback.endCallback(pointsModified, colorRequired, textureRequired);
        }
    }
}
