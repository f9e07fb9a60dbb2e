package com.calnedor.meshvizxlm.mapping.details;

import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

/**
 * Information about the mesh a picked detail belongs to: the mesh, its type and the data set
 * mapped on it.
 */
public class MoMeshDetail implements Cloneable {

	protected MiMesh mesh;
	protected MoMeshVizDataMapping.MeshType meshType;
	protected MiDataSet dataSet;

	/**
	 * Constructor.
	 * @param mesh the picked mesh.
	 * @param meshType the type of the picked mesh.
	 * @param dataSet the data set mapped on the mesh, may be null.
	 */
	public MoMeshDetail(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType, MiDataSet dataSet) {
		this.mesh = mesh;
		this.meshType = meshType;
		this.dataSet = dataSet;
	}

	/**
	 * Get the type of the picked mesh.
	 */
	public MoMeshVizDataMapping.MeshType getMeshType() {
		return meshType;
	}

	/**
	 * Returns a shallow copy of this detail, of the same class; mesh and data set are shared.
	 */
	@Override
	public MoMeshDetail clone() {
		try {
			return (MoMeshDetail) super.clone();
		} catch (CloneNotSupportedException e) {
			throw new InternalError(e);
		}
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
	public static String decodeMessage(String s) {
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
	public static String l(String s) {
		return s;
	}
}
