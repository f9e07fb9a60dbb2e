/*
 * Wraps a slab extractor for one of two hexahedral IJK mesh kinds and routes data from the
 * rendering state through it. The constructor picks the extractor from the mesh type and stores it
 * in the inherited ijkExtractor, and every later method branches on that field and on meshType.
 * Slab geometry is extracted with a cell filter read from the state. Scalar or vector sets are
 * looked up in the state and passed through the same extractor, so their values line up with the
 * extracted surface. For the plain hexahedron kind, the data binding in the state decides whether
 * per-cell IJK sets or per-node indexed sets are used.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slab.MiSlabExtractIjk;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping.MeshType;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mapping.nodes.MoDataBinding.DataBinding;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilter;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.MeshDetail;
import unnamed.SlabSurfaceExtractor;
import unnamed.HexSlabExtractor;

public class MxSlabExtractorManager extends MxExtractorManager {

	/**
	 * Returns null when there is no extractor or no set at index. Vertex meshes always read an IJK
	 * vector set. Other meshes read an IJK set for per-cell binding and an indexed set for
	 * per-node binding, so the extractor cast matches the kind of set.
	 */
	public MeXVec3dSetI extractVec3Set5(SoState s, int index) throws Exception {
		if (this.ijkExtractor != null) {
			if (this.meshType == MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				MiVec3dSetIjk nodeVec3dSetIjk = MoVec3SetElementIjk.get(s, index);
				if (nodeVec3dSetIjk != null) {
					return ((MiSlabExtractIjk) this.ijkExtractor).extractVec3Set(nodeVec3dSetIjk);
				}
			} else {
				DataBinding dataBinding = MoDataBindingElement.getDataBinding(s);
				if (dataBinding == DataBinding.PER_CELL) {
					MiVec3dSetIjk cellVec3dSetIjk = MoVec3SetElementIjk.get(s, index);
					if (cellVec3dSetIjk != null)
						return ((MiSlabExtractIjk) this.ijkExtractor).extractVec3Set(cellVec3dSetIjk);
				} else if (dataBinding == DataBinding.PER_NODE) {
					MiVec3dSetI nodeVec3dSetI = MoVec3SetElementI.get(s, index);
					if (nodeVec3dSetI != null)
						return ((MiSlabExtractHexahedronIjk) this.ijkExtractor).extractVec3Set(nodeVec3dSetI);
				} else {
					// Any binding other than per-cell or per-node has no matching kind of set, so
					// the call throws instead of returning null.
					throw new Exception(MoMeshRepresentationDetail.l(""));
				}
			}
		}
		return null;
	}

	/**
	 * Chooses the extractor overload by the runtime type of the set. For vertex meshes the set
	 * must be an MiScalardSetIjk, because it is cast without a check. A set that is neither the
	 * IJK nor the indexed kind yields null.
	 */
	public MeXScalardSetI extractScalarSet(MiDataSet scalarSetRaw) throws Exception {
		if (scalarSetRaw == null)
			return null;
		if (this.ijkExtractor != null) {
			if (this.meshType == MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				return ((MiSlabExtractIjk) this.ijkExtractor).extractScalarSet((MiScalardSetIjk) scalarSetRaw);
			}
			// IJK sets are tested before indexed ones, so a set that implements both goes to the
			// IJK overload.
			if (scalarSetRaw instanceof MiScalardSetIjk) {
				return ((MiSlabExtractIjk) this.ijkExtractor).extractScalarSet((MiScalardSetIjk) scalarSetRaw);
			}
			if (scalarSetRaw instanceof MiScalardSetI) {
				return ((MiSlabExtractHexahedronIjk) this.ijkExtractor).extractScalarSet((MiScalardSetI) scalarSetRaw);
			}
		}

		return null;
	}

	/**
	 * The filter is always the IJK kind, because both mesh kinds this class accepts are IJK.
	 */
	public MiCellFilter getCellFilter(SoState s) throws Exception {
		MiCellFilter cellFilter = null;
		if (this.ijkExtractor != null) {
			cellFilter = MxAttributesManager.getCellFilterIjk(s);
		}
		return cellFilter;
	}

	/**
	 * Used to get the SlabExtractHexahedronIJK.
	 * 
	 * @return MiSlabExtractHexahedronIjk
	 */
	public MiSlabExtractHexahedronIjk getHexahedronExtractor() {
		// Only the plain hexahedron kind holds an MiSlabExtractHexahedronIjk, so for the vertex
		// kind this returns null.
		if (this.meshType == MeshType.VOLUME_MESH_HEXAHEDRON_IJK)
			return (MiSlabExtractHexahedronIjk) this.ijkExtractor;
		return null;
	}

	/**
	 * Extract Slab from routine parameters.
	 * 
	 * @param indxMIn    Index (cell index) of the region to extract.
	 * @param indxMax    Index (cell index) of the region to extract.
	 * @param dimension  Dimension along which the slab is extracted.
	 * @param cellFilter Specifies cells to extract.
	 */
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlab(
			int indxMIn, int indxMax, Dimension dimension, MiCellFilter cellFilter) throws Exception {
		// The filter must be an MiCellFilterIjk or null, since it is cast before the call; a null
		// filter passes through as null. The extractor is cast to MiSlabExtractIjk for both mesh
		// kinds, and indxMIn and indxMax reach it without any range check here.
		if (this.ijkExtractor != null) {
			return ((MiSlabExtractIjk) this.ijkExtractor).extractSlab(indxMIn, indxMax, dimension,
					(MiCellFilterIjk) cellFilter);
		}
		return null;
	}

	/**
	 * Extract a slab.
	 * 
	 * @param indxMin   Index (cell index) of the region to extract.
	 * @param indxMax   Index (cell index) of the region to extract.
	 * @param dimension Dimension along which the slab is extracted.
	 * @param s         OIV state from which the cell filter is taken.
	 */
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlabMesh(
			int indxMin, int indxMax, Dimension dimension, SoState s) throws Exception {
		// Reads the filter from the state at call time and delegates to extractSlab, so both entry
		// points share one extraction path.
		if (this.ijkExtractor != null) {
			MiCellFilterIjk filterIjk = MxAttributesManager.getCellFilterIjk(s);
			return this.extractSlab(indxMin, indxMax, dimension, filterIjk);
		}
		return null;
	}

	/**
	 * Used to get the SlabExtractorIJK.
	 * 
	 * @return MiSlabExtractIjk
	 */
	public MiSlabExtractIjk getIjkExtractor() {
		// Returns the extractor only for the vertex kind and null for the plain hexahedron kind,
		// mirroring getHexahedronExtractor.
		if (this.meshType == MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK)
			return (MiSlabExtractIjk) this.ijkExtractor;
		return null;
	}

	/**
	 * Set once in the constructor; it decides which cast and which kind of set each extraction
	 * uses.
	 */
	private MeshType meshType;

	/**
	 * Only the two hexahedral IJK kinds are accepted; any other type throws
	 * UnsupportedOperationException before ijkExtractor is set. The mesh must implement the
	 * interface for its declared type, or the cast throws ClassCastException.
	 */
	public MxSlabExtractorManager(MiMesh mesh, MeshType meshType) throws UnsupportedOperationException {
		super();
		this.meshType = meshType;
		switch (meshType) {
			case VOLUME_MESH_HEXAHEDRON_IJK:
				this.ijkExtractor = MiSlabExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
				break;
			case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
				this.ijkExtractor = MiSlabExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
				break;
			default:
				throw new UnsupportedOperationException();
		}
	}

	/**
	 * Returns the raw scalar set without extracting it, choosing IJK or indexed lookup by the same
	 * rules as getScalarSet. The result can then be passed to extractScalarSet(MiDataSet).
	 */
	public MiDataSet getDataSet(SoState state, SoNode node, int id, MeshDetail mvde) throws Exception {
		if (this.ijkExtractor != null) {
			if (this.meshType == MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				return MoMeshRepresentation.getScalarSetIjk(state, node, id, mvde);
			} else {
				DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
				if (dataBinding == DataBinding.PER_CELL) {
					return MoMeshRepresentation.getScalarSetIjk(state, node, id, mvde);
				} else if (dataBinding == DataBinding.PER_NODE) {
					return MoMeshRepresentation.getScalarSetI(state, node, id, mvde);
				} else {
					throw new Exception(MoMeshRepresentationDetail.l(""));
				}
			}
		} else {
			return null;
		}
	}

	/**
	 * Combines the lookup done by getDataSet with extraction in one call. A missing set gives
	 * null, and an unsupported binding throws.
	 */
	public MeXScalardSetI getScalarSet(SoState state, SoNode node, int id, MeshDetail mvde) throws Exception {
		if (this.ijkExtractor != null) {
			if (this.meshType == MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
				MiScalardSetIjk nodeScalardSetIjk = MoMeshRepresentation.getScalarSetIjk(state, node, id, mvde);
				if (nodeScalardSetIjk != null) {
					return ((MiSlabExtractIjk) this.ijkExtractor).extractScalarSet(nodeScalardSetIjk);
				}
			} else {
				DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
				if (dataBinding == DataBinding.PER_CELL) {
					MiScalardSetIjk cellScalardSetIJK = MoMeshRepresentation.getScalarSetIjk(state, node, id, mvde);
					if (cellScalardSetIJK != null)
						return ((MiSlabExtractIjk) this.ijkExtractor).extractScalarSet(cellScalardSetIJK);
				} else if (dataBinding == DataBinding.PER_NODE) {
					MiScalardSetI nodeScalardSetI = MoMeshRepresentation.getScalarSetI(state, node, id, mvde);
					if (nodeScalardSetI != null) {
						return ((MiSlabExtractHexahedronIjk) this.ijkExtractor).extractScalarSet(nodeScalardSetI);
					}
				} else {
					throw new Exception(MoMeshVizDataMapping.l(""));
				}
			}
		}

		return null;
	}

	/**
	 * An extractor that is a SlabSurfaceExtractor supplies its surface mesh directly. Any other
	 * extractor is cast to HexSlabExtractor and builds the surface, so it must be one or the cast
	 * throws.
	 */
	public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getSurfaceMesh() {
		if (this.ijkExtractor != null) {
			if (this.ijkExtractor instanceof SlabSurfaceExtractor)
				return ((SlabSurfaceExtractor) this.ijkExtractor).getSurfaceMesh();
			return ((HexSlabExtractor) this.ijkExtractor).buildSurface();
		}
		return null;
	}
}
