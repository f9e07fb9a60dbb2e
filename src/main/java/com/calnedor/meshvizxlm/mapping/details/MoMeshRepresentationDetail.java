package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

/**
 * Information about the mesh representation a picked detail belongs to: the extracted mesh and
 * the scalar set extracted on it.
 */
@SuppressWarnings("rawtypes")
public class MoMeshRepresentationDetail {

	/**
	 * The extracted mesh shown by the representation.
	 */
	protected MiMeshUnstructuredI unstructuredMesh;

	/**
	 * The scalar set extracted on the mesh, may be null.
	 */
	protected MeXScalardSetI scalarSet;

	/**
	 * Hidden-string holder: returns its argument unchanged.
	 */
	public static String decode(String s) {
		return s;
	}

	/**
	 * Hidden-string holder: returns its argument unchanged.
	 */
	public static String decodeLiteral(String s) {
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
	public static String resolveText(String s) {
		return s;
	}
}
