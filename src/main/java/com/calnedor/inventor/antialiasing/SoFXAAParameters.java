/*
 * Holds FXAA settings in a native object: the four values go to the native constructor once, and
 * each getter reads its value back from that object on every call rather than from Java fields.
 */
package com.calnedor.inventor.antialiasing;

public class SoFXAAParameters extends SoAntialiasingParameters {
    private static native long ctorImpl(int qualityPreset, float subPixQuality, float edgeThresholdMin,
            float edgeThresholdQuality);

    private static native boolean equalsImpl(long nativeResourceHandle, long other);

    private static native int getQualityPresetImpl(long nativeResourceHandle);

    private static native float getSubPixQualityImpl(long nativeResourceHandle);

    private static native float getEdgeThresholdMinImpl(long nativeResourceHandle);

    private static native float getEdgeThresholdQualityImpl(long nativeResourceHandle);

    protected SoFXAAParameters(ConstructorCommand command, long handle) {
        super(command, handle);
        initializeFields();
    }

    public int getQualityPreset() {
        return getQualityPresetImpl(getNativeResourceHandle());
    }

    public float getSubPixQuality() {
        return getSubPixQualityImpl(getNativeResourceHandle());
    }

    /**
     * ctorImpl runs before delegation, receiving the values in this order: quality preset,
     * sub-pixel quality, minimum edge threshold, edge threshold quality.
     */
    public SoFXAAParameters(int qualityPreset, float subPixQuality, float edgeThresholdMin, float edgeThresholdQuality) {
        this(ConstructorCommand.CreateInstance,
                ctorImpl(qualityPreset, subPixQuality, edgeThresholdMin, edgeThresholdQuality));
    }

    /**
     * The same instance returns true with no native call; another SoFXAAParameters, including a
     * subclass, is compared natively by handle; null and every other type give false.
     */
    public boolean equals(Object other) {
        if (other == this)
            return true;
        if (other instanceof SoFXAAParameters)
            return equalsImpl(getNativeResourceHandle(), ((SoFXAAParameters) other).getNativeResourceHandle());
        return false;
    }

    public float getEdgeThresholdMin() {
        return getEdgeThresholdMinImpl(getNativeResourceHandle());
    }

    public float getEdgeThresholdQuality() {
        return getEdgeThresholdQualityImpl(getNativeResourceHandle());
    }
}
