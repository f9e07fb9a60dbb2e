package com.calnedor.meshvizxlm.mapping.nodes;

/**
 * Streamline representation of the vector set of the mesh found in the traversal state.
 */
public class MoMeshStreamline extends MoActionNode {

	/**
	 * Direction in which streamlines are integrated from their seeds; the constants match those of
	 * the extractors' IntegrationDirection, which MxStreamlineExtractorManager maps by name.
	 */
	public enum IntegrationDirection {
		FORWARD,
		BACKWARD,
		BOTH
	}
}
