package com.calnedor.meshvizxlm.internal;

import java.awt.Color;

/**
 * Colour helpers.
 */
public class ColorUtils {

	/**
	 * Returns the colour packed as 0xRRGGBBAA, the alpha taken from the colour.
	 */
	public static int getPackedValueRGBA(Color color) {
		return getPackedValueRGBA(color, color.getAlpha() / 255.f);
	}

	/**
	 * Returns the colour packed as 0xRRGGBBAA, with the given alpha in [0,1]
	 * in place of the colour's own.
	 */
	public static int getPackedValueRGBA(Color color, float alpha) {
		int a = Math.round(alpha * 255.f);
		return (color.getRed() << 24) | (color.getGreen() << 16) | (color.getBlue() << 8) | a;
	}
}
