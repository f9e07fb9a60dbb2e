package com.calnedor.meshvizxlm.mapping;

/**
 * Types shared by the mapping nodes: the kinds of mesh and of cell filter they handle.
 */
public class MoMeshVizDataMapping {

	/**
	 * Kind of the mesh found in the traversal state.
	 */
	public enum MeshType {
		UNDEFINED_MESH,
		SURFACE_MESH_UNSTRUCTURED,
		SURFACE_MESH_CURVILINEAR,
		LINE_MESH_UNSTRUCTURED,
		LINE_MESH_CURVILINEAR,
		VOLUME_MESH_UNSTRUCTURED,
		VOLUME_MESH_HEXAHEDRON_IJK,
		VOLUME_MESH_VERTEX_HEXAHEDRON_IJK
	}

	/**
	 * Kind of the cell filter found in the traversal state.
	 */
	public enum CellFilterType {
		UNDEFINED_CELL_FILTER,
		CELL_FILTER_I,
		CELL_FILTER_IJ,
		CELL_FILTER_IJK
	}

	/**
	 * Hidden-string holder: returns its argument unchanged.
	 */
	public static String decode(String s) {
		return s;
	}

	/**
	 * Hidden-string holder: returns its argument unchanged.
	 */
	public static String decodeString(String s) {
		return s;
	}

	/**
	 * Hidden-string holder: returns its argument unchanged.
	 */
	public static String decodeText(String s) {
		return s;
	}

	/**
	 * Hidden-string holder: returns its argument unchanged.
	 */
	public static String getMessage(String s) {
		return s;
	}

	/**
	 * Hidden-string holder: returns its argument unchanged.
	 */
	public static String l(String s) {
		return s;
	}

	/**
	 * Hidden-string holder: returns its argument unchanged.
	 */
	public static String resolveMessage(String s) {
		return s;
	}
}
