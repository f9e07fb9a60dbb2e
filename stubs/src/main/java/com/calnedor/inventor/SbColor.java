// Stand-in for the native scene-graph engine: RGB colour of floats in [0, 1].
package com.calnedor.inventor;

public class SbColor extends SbBasic {

    public final float[] array;

    public SbColor() {
        array = new float[3];
    }

    public SbColor(float r, float g, float b) {
        this();
        array[0] = r;
        array[1] = g;
        array[2] = b;
    }

    public SbColor(SbColor color) {
        this();
        setValue(color);
    }

    public void setValue(SbColor color) {
        array[0] = color.array[0];
        array[1] = color.array[1];
        array[2] = color.array[2];
    }

    /**
     * The colour packed as 0xRRGGBBAA, with alpha = 1 - transparency.
     */
    public int getPackedValue(float transparency) {
        return (toByte(array[0]) << 24) | (toByte(array[1]) << 16) | (toByte(array[2]) << 8) | toByte(1 - transparency);
    }

    private static int toByte(float component) {
        int value = Math.round(component * 255);
        return Math.max(0, Math.min(255, value));
    }
}
