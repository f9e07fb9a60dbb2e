package com.calnedor.meshvizxlm.mapping.nodes;

/**
 * Material of the mesh representations.
 */
public class MoMaterial extends MoActionNode {

	/**
	 * How faces, lines and markers are coloured: with one colour, or by the colour mapping of a
	 * scalar set.
	 */
	public enum ColoringType {
		COLOR,
		CONTOURING
	}
}
