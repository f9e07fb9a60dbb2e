package com.calnedor.meshvizxlm.mapping.nodes;

/**
 * Colour mapping node for the predefined colour mappings of MbPredefinedColorMapping.
 */
public class MoPredefinedColorMapping extends MoColorMapping {

	/**
	 * The predefined colour mappings.
	 */
	public enum PredefColorMapping {
		GREY,
		INTENSITY,
		TEMPERATURE,
		PHYSICS,
		STANDARD,
		GLOW,
		BLUE_RED,
		SEISMIC,
		BLUE_WHITE_RED,
		RAINBOW_TURBO
	}
}
