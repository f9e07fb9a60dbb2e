/*
 * Builds, at construction, a point probe suited to the mesh kind and uses it to sample data sets
 * at a 3D position. The constructor sets either the unstructured probe field or the inherited ijk
 * extractor, never both. probeAt branches on whichever is set: it locates the point under the cell
 * filter taken from the state, reads each requested scalar and vector set from the state, and
 * hands the cell id and sampled values to the callback. The three getters expose the probe that
 * was built.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeIjk;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

import unnamed.DoubleScalarSet;
import unnamed.VectorDataSet;

/**
 * Runs the point probe that fits the mesh type for MoMeshPointProbe.
 */
public class MxPointProbeManager extends MxExtractorManager {

    /**
     * Set only for unstructured volume and surface meshes and null otherwise; probeAt tests it
     * before the ijk extractor.
     */
    private MiPointProbeUnstructured unstructuredProbe;
    /**
     * Kept because probeAt uses it to decide whether to read the data binding, and
     * getHexahedronIjkExtractor uses it to pick its result.
     */
    private MoMeshVizDataMapping.MeshType meshType;

    /**
     * @throws UnsupportedOperationException when the mesh type has no point probe.
     */
    public MxPointProbeManager(MiMesh mesh, MoMeshVizDataMapping.MeshType mesh_type) throws UnsupportedOperationException {

        meshType = mesh_type;

        // Each case casts the mesh to the interface of its declared type, so a mesh that does not
        // match that type fails with ClassCastException; any other type throws before any probe is
        // built.
        switch (meshType) {
            case VOLUME_MESH_HEXAHEDRON_IJK:
                ijkExtractor = MiPointProbeHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
                break;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                ijkExtractor = MiPointProbeIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
                break;
            case VOLUME_MESH_UNSTRUCTURED:
                unstructuredProbe = MiPointProbeUnstructured.getNewInstance((MiVolumeMeshUnstructured) mesh);
                break;
            case SURFACE_MESH_UNSTRUCTURED:
                unstructuredProbe = MiPointProbeUnstructured.getNewInstance((MiSurfaceMeshUnstructured) mesh);
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    /**
     * Locates the given position in the mesh, keeping the cells accepted by the cell filter found
     * in the state. When a cell holds it, the callback receives the cell index, the value of each
     * scalar set and each vector set of the given ids found in the state, in the order of the ids.
     * Nothing is called back when no cell holds the position.
     */
    public void probeAt(SoState state, SbVec3f position, int[] scalarSetIds, int[] vectorSetIds,
                        MoMeshPointProbe.MoProbeCallback callback) throws Exception {

        // SbVec3f gives floats; they are widened to doubles because setLocation takes a double
        // array.
        double[] location = new double[] { position.getX(), position.getY(), position.getZ() };

        // Both result sets are sized to the id counts so that slot i holds the value of id i;
        // empty id arrays give empty sets, and the callback still gets the cell id.
        DoubleScalarSet scalars = new DoubleScalarSet();
        scalars.setSize(scalarSetIds.length);
        VectorDataSet vectors = new VectorDataSet();
        vectors.setSize(vectorSetIds.length);

        if (unstructuredProbe != null) {
            MiCellFilterI filter = MxAttributesManager.getCellFilterI(state);
            // False means no cell accepted by the filter holds the point, so the method returns
            // without calling back.
            if (!unstructuredProbe.setLocation(location, filter)) {
                return;
            }
            for (int i = 0; i < scalarSetIds.length; i++) {
                MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetIds[i]);
                if (scalarSet == null) {
                    // A missing set aborts the whole probe: the callback is not called and the
                    // values already sampled are dropped.
                    throw new Exception(MoMeshVizDataMapping.getMessage(""));
                }
                scalars.setValue(i, unstructuredProbe.getValue(scalarSet));
            }
            for (int i = 0; i < vectorSetIds.length; i++) {
                MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vectorSetIds[i]);
                if (vec3Set == null) {
                    throw new Exception(MoMeshVizDataMapping.getMessage(""));
                }
                double[] v = unstructuredProbe.getValue(vec3Set);
                vectors.setVector(i, v[0], v[1], v[2]);
            }
            // Unstructured meshes report a single cell index.
            callback.motionCallback(unstructuredProbe.getCellId(), scalars, vectors);
        }
        else if (ijkExtractor != null) {
            // This cast is applied to both ijk mesh types, so the hexahedron probe is used here as
            // a MiPointProbeIjk. It is cast back to its own type only to read flat per-node sets.
            MiPointProbeIjk probe = (MiPointProbeIjk) ijkExtractor;
            MiCellFilterIjk filter = MxAttributesManager.getCellFilterIjk(state);
            if (!probe.setLocation(location, filter)) {
                return;
            }

            // Vertex hexahedron meshes take ijk data sets; hexahedron meshes take them per cell
            // and flat data sets per node, as the data binding in the state tells.
            boolean perNode = false;
            // For vertex hexahedron meshes perNode stays false and the binding is never read. For
            // hexahedron meshes, any binding other than PER_NODE or PER_CELL throws before any
            // value is sampled.
            if (meshType != MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    perNode = true;
                } else if (dataBinding != MoDataBinding.DataBinding.PER_CELL) {
                    throw new Exception(MoMeshVizDataMapping.getMessage(""));
                }
            }

            for (int i = 0; i < scalarSetIds.length; i++) {
                double value;
                // Example: a hexahedron mesh with PER_NODE binding looks up id 3 through
                // MoScalarSetElementI and samples it through the hexahedron probe. With PER_CELL
                // it looks up the same id through MoScalarSetElementIjk instead.
                if (perNode) {
                    MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetIds[i]);
                    if (scalarSet == null) {
                        throw new Exception(MoMeshVizDataMapping.getMessage(""));
                    }
                    value = ((MiPointProbeHexahedronIjk) probe).getValue(scalarSet);
                } else {
                    MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, scalarSetIds[i]);
                    if (scalarSet == null) {
                        throw new Exception(MoMeshVizDataMapping.getMessage(""));
                    }
                    value = probe.getValue(scalarSet);
                }
                scalars.setValue(i, value);
            }
            for (int i = 0; i < vectorSetIds.length; i++) {
                double[] v;
                // Same choice as for scalars: per-node vectors come from the flat element and the
                // hexahedron probe, per-cell vectors from the ijk element.
                if (perNode) {
                    MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vectorSetIds[i]);
                    if (vec3Set == null) {
                        throw new Exception(MoMeshVizDataMapping.getMessage(""));
                    }
                    v = ((MiPointProbeHexahedronIjk) probe).getValue(vec3Set);
                } else {
                    MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vectorSetIds[i]);
                    if (vec3Set == null) {
                        throw new Exception(MoMeshVizDataMapping.getMessage(""));
                    }
                    v = probe.getValue(vec3Set);
                }
                // The probe returns the vector as an x, y, z array that is copied into slot i.
                vectors.setVector(i, v[0], v[1], v[2]);
            }

            // The probe gives the cell as an (i,j,k) triple, which is passed to the callback as
            // three ints.
            int[] cellId = probe.getCellId();
            callback.motionCallback(cellId[0], cellId[1], cellId[2], scalars, vectors);
        }
    }

    /**
     * Returns null for every other mesh type, including vertex hexahedron meshes, even though
     * ijkExtractor is set for them.
     */
    public MiPointProbeHexahedronIjk getHexahedronIjkExtractor() {
        if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK) {
            return (MiPointProbeHexahedronIjk) ijkExtractor;
        } else return null;
    }

    /**
     * Returns the extractor for both ijk mesh types and null for unstructured meshes.
     */
    public MiPointProbeIjk getIjkExtractor() {
        if (ijkExtractor != null) {
            return (MiPointProbeIjk) ijkExtractor;
        } else return null;
    }

    /**
     * Null for ijk meshes, since only the unstructured cases set this field.
     */
    public MiPointProbeUnstructured getUnstructuredExtractor() {
        return unstructuredProbe;
    }

}
