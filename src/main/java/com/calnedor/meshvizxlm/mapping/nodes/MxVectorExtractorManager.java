/*
 * Picks vector and scalar data for a vector display and checks that the data fits the mesh. The
 * constructor records the mesh type and stores an interpolator for unstructured meshes, or an
 * extractor or sampler for the two hexahedron IJK types. Each getter branches on which of these is
 * set. For the non-vertex IJK type, it also branches on the data binding read from the traversal
 * state. getVectorData rejects missing or mismatched data by throwing, while getScalarData and
 * getVectorAttribute only look data up, with no binding checks.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

import unnamed.VolumeSampler;
import unnamed.IjkExtractor;
import unnamed.Interpolator;
import unnamed.GeometryStamp;

public class MxVectorExtractorManager extends MxExtractorManager
{
	/**
	 * Returns null when neither the interpolator nor the IJK extractor is set, or when the state's
	 * binding is none of PER_CELL, PER_NODE and AUTO; every other failure throws.
	 */
	public GeometryStamp getVectorData(SoState state, int ivField, int ivScalar) throws Exception
	{
		if (m != null) {
			MiVec3dSetI vec3dSetI = MxAttributesManager.getVec3dSetI(state, ivField);

			if (vec3dSetI == null)
				throw new Exception(MoMeshRepresentationDetail.l(""));

			MiScalardSetI scalardSetI = MxAttributesManager.getScalardSetI(state, ivScalar);

			// The scalar set is optional, but when present it must have the same binding as the
			// vector set.
			if (scalardSetI != null && scalardSetI.getBinding() != vec3dSetI.getBinding())
				throw new Exception(MoMeshRepresentationDetail.l(""));
			
			MiCellFilterI cellFilterI = MxAttributesManager.getCellFilterI(state);
			
			return m.interpolate(vec3dSetI, cellFilterI);
		} else if (ijkExtractor != null) {
			// Check vector binding
			if (A == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				MiVec3dSetIjk vec3dSetIjk = MoVec3SetElementIjk.get(state, ivField);

				if (vec3dSetIjk == null)
					throw new Exception(MoMeshRepresentationDetail.l(""));

				if (vec3dSetIjk.getBinding() != DataBinding.PER_CELL)
						throw new Exception(MoMeshRepresentationDetail.l(""));
				
				MiScalardSetIjk scalardSetIjk = MxAttributesManager.getScalardSetIjk(state, ivScalar);

				if (scalardSetIjk != null && scalardSetIjk.getBinding() != DataBinding.PER_CELL)
						throw new Exception(MoMeshRepresentationDetail.l(""));
					
				MiCellFilterIjk cellFilterIjk = MxAttributesManager.getCellFilterIjk(state);
				return ((IjkExtractor) ijkExtractor).extractVectorsFiltered(vec3dSetIjk, cellFilterIjk);
			} else {
				// The remaining IJK type lets the binding element in the state choose the data;
				// AUTO tries cell data first and then node data.
				MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
				
				// Try cell data if requested
				if (dataBinding == MoDataBinding.DataBinding.PER_CELL || dataBinding == MoDataBinding.DataBinding.AUTO) {
					MiVec3dSetIjk vec3dSetIjk = MoVec3SetElementIjk.get(state, ivField);
	
					// If PER_CELL data binding was explicitly requested, then throw
					// an exception if the vector data was not found.
					if (vec3dSetIjk == null && dataBinding == MoDataBinding.DataBinding.PER_CELL) {
						throw new Exception(MoMeshRepresentationDetail.l(""));
					}
					
					if (vec3dSetIjk != null) {
						if (dataBinding == MoDataBinding.DataBinding.AUTO) {
							// Under AUTO, the name of the set that was picked is printed to
							// standard output.
							System.out.println("" + vec3dSetIjk.getName() + "");
						}
						
						if (vec3dSetIjk.getBinding() != DataBinding.PER_CELL)
							throw new Exception(MoMeshRepresentationDetail.l(""));
						
						MiScalardSetIjk scalardSetIjk = MxAttributesManager.getScalardSetIjk(state, ivScalar);
						
						if (scalardSetIjk != null && scalardSetIjk.getBinding() != DataBinding.PER_CELL)
							throw new Exception(MoMeshRepresentationDetail.l(""));

						MiCellFilterIjk cellFilterIjk = MxAttributesManager.getCellFilterIjk(state);
						return ((IjkExtractor) ijkExtractor).extractVectorsFiltered(vec3dSetIjk, cellFilterIjk);
					}
				}
				
				// Try node data if requested
				if (dataBinding == MoDataBinding.DataBinding.PER_NODE || dataBinding == MoDataBinding.DataBinding.AUTO) {
					// Unlike the cell branch, a missing node set throws even under AUTO, so AUTO
					// with neither kind of data ends here with an exception.
					MiVec3dSetI vec3dSetI = MxAttributesManager.getVec3dSetI(state, ivField);

					if (vec3dSetI == null)
						throw new Exception(MoMeshRepresentationDetail.l(""));
					
					if (dataBinding == MoDataBinding.DataBinding.AUTO) {
						System.out.println("" + vec3dSetI.getName() + "");
					}
					
					if (vec3dSetI.getBinding() != DataBinding.PER_NODE)
						throw new Exception(MoMeshRepresentationDetail.l(""));

					MiScalardSetI scalardSetI = MxAttributesManager.getScalardSetI(state, ivScalar);
					
					if (scalardSetI != null && scalardSetI.getBinding() != DataBinding.PER_NODE)
							throw new Exception(MoMeshRepresentationDetail.l(""));

					MiCellFilterIjk cellFilterIjk = MxAttributesManager.getCellFilterIjk(state);
					// Node-bound vectors are resampled through the VolumeSampler cast of the
					// extractor, using the IJK cell filter.
					return ((VolumeSampler) ijkExtractor).sample(vec3dSetI, cellFilterIjk);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Same dispatch as getVectorData, but with no binding checks, no cell filter and no
	 * exceptions.
	 */
	public MiScalardSetI getScalarData(SoState state, int ivScalar)
	{
		if (m != null) {
			return MxAttributesManager.getScalardSetI(state, ivScalar);
		} else if (ijkExtractor != null) {
			if (A == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				MiScalardSetIjk scalardSetIjk = MxAttributesManager.getScalardSetIjk(state, ivScalar);
				return ((IjkExtractor) ijkExtractor).extractScalars(scalardSetIjk);
			} else {
				MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
				
				// Try cell data if requested
				if (dataBinding == MoDataBinding.DataBinding.PER_CELL || dataBinding == MoDataBinding.DataBinding.AUTO) {
					MiScalardSetIjk scalardSetIjk = MxAttributesManager.getScalardSetIjk(state, ivScalar);
					
					// For example, an explicit PER_CELL request with no IJK scalar set skips this
					// return and also fails the node test below, so the method returns null.
					if (scalardSetIjk != null) {
						return ((IjkExtractor) ijkExtractor).extractScalars(scalardSetIjk);
					}
				}
				
				// Try node data if requested
				if (dataBinding == MoDataBinding.DataBinding.PER_NODE || dataBinding == MoDataBinding.DataBinding.AUTO) {
					return MxAttributesManager.getScalardSetI(state, ivScalar);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Mirrors getScalarData for a vector attribute: unfiltered extraction for IJK cell data, or a
	 * direct lookup otherwise.
	 */
	public MiVec3dSetI getVectorAttribute(SoState state, int ivAttribute)
	{
		if (m != null) {
			return MxAttributesManager.getVec3dSetI(state, ivAttribute);
		} else if (ijkExtractor != null) {
			if (A == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				MiVec3dSetIjk vec3dSetIjk = MoVec3SetElementIjk.get(state, ivAttribute);
				return ((IjkExtractor) ijkExtractor).extractVectors(vec3dSetIjk);
			} else {
				MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
				
				// Try cell data if requested
				if (dataBinding == MoDataBinding.DataBinding.PER_CELL || dataBinding == MoDataBinding.DataBinding.AUTO) {
					MiVec3dSetIjk vec3dSetIjk = MoVec3SetElementIjk.get(state, ivAttribute);
	
					if (vec3dSetIjk != null)
						return ((IjkExtractor) ijkExtractor).extractVectors(vec3dSetIjk);
				}
				
				// Try node data if requested
				if (dataBinding == MoDataBinding.DataBinding.PER_NODE || dataBinding == MoDataBinding.DataBinding.AUTO) {
					return MxAttributesManager.getVec3dSetI(state, ivAttribute);
				}
			}
		}
		
		return null;
	}
	
	/**
	 * Set by the constructor only for the three unstructured mesh types; the getters test it
	 * before the IJK extractor.
	 */
	private Interpolator m;
	
	/**
	 * Mesh type given to the constructor; the getters compare it with the vertex-hexahedron type
	 * to choose a branch.
	 */
	private MoMeshVizDataMapping.MeshType A;
	
	public MxVectorExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException
	{
		A = meshType;
		
		// Any other mesh type throws UnsupportedOperationException, so a built instance always had
		// one of these five types.
		switch (meshType) {
		case LINE_MESH_UNSTRUCTURED:
		case SURFACE_MESH_UNSTRUCTURED:
		case VOLUME_MESH_UNSTRUCTURED:
			m = Interpolator.create((MiMeshUnstructuredI) mesh);
			break;
		
		case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
			ijkExtractor = IjkExtractor.create((MiVolumeMeshVertexHexahedronIjk) mesh);
			break;
			
		case VOLUME_MESH_HEXAHEDRON_IJK:
			ijkExtractor = VolumeSampler.create((MiVolumeMeshHexahedronIjk) mesh);
			break;
			
		default:
			throw new UnsupportedOperationException();
		}
	}
}
