package com.calnedor.meshvizxlm.mapping.nodes;

/**
 * Data binding of the data sets to the mesh: to its cells or to its nodes, or found from the
 * data set itself.
 */
public class MoDataBinding extends MoActionNode {

	/**
	 * Kinds of data binding.
	 */
	public enum DataBinding {
		AUTO,
		PER_CELL,
		PER_NODE
	}
}
