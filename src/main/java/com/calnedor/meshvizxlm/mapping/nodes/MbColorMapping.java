package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.nodes.SoShaderObject;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;

import java.awt.Color;

/**
 * Internal interface for all color mapping node.
 */
public interface MbColorMapping extends MiColorMapping<Double,Color> {

	/**
	 * Retrieve the shader object associated to this color mapping.
	 * 
	 * @return The shader object.
	 */
	SoShaderObject getShaderObject ();
}
