/*
 * Picks one streamline extractor for a volume mesh when it is built, then sends each request for
 * streamlines, vector sets or scalar sets to that extractor. Unstructured meshes use their own
 * field, while both IJK mesh kinds share the inherited ijkExtractor. Later calls therefore tell
 * the IJK kinds apart by the stored meshType and, for the hexahedron IJK kind, by the data binding
 * read from the traversal state. Data sets and cell filters are looked up from the SoState by
 * index and handed to the chosen extractor. A missing set gives null from the set-extraction
 * methods but an exception from extractStreamlines.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoNode;
import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.streamline.IntegrationDirection;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractBase;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractIjk;
import com.calnedor.meshvizxlm.extractors.streamline.MiStreamlineExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.elements.MoDataBindingElement;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoScalarSetElementIjk;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementI;
import com.calnedor.meshvizxlm.mapping.elements.MoVec3SetElementIjk;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

import unnamed.ElementRegistry;
import unnamed.MeshDetail;

public class MxStreamlineExtractorManager extends MxExtractorManager {

    /**
     * Kept because the two IJK mesh kinds share the ijkExtractor field, and the casts in the
     * dispatch methods depend on which kind was built.
     */
    private MoMeshVizDataMapping.MeshType meshType;
    /**
     * Set only for VOLUME_MESH_UNSTRUCTURED. Every dispatch method tests it before ijkExtractor,
     * so a non-null value here decides the route.
     */
    public MiStreamlineExtractUnstructured unstructuredExtractor4;

    /**
     * The mesh is cast to the interface named by meshType, so a mesh that does not match its type
     * fails with ClassCastException. Any mesh type not listed throws
     * UnsupportedOperationException, and no extractor is set.
     */
    public MxStreamlineExtractorManager(MiMesh mesh, MoMeshVizDataMapping.MeshType meshType) throws UnsupportedOperationException {
        this.meshType = meshType;
        switch (meshType) {
            case VOLUME_MESH_UNSTRUCTURED:
                this.unstructuredExtractor4 = MiStreamlineExtractUnstructured.getNewInstance((MiVolumeMeshUnstructured) mesh);
                break;
            case VOLUME_MESH_HEXAHEDRON_IJK:
                // The hexahedron IJK extractor goes into the shared ijkExtractor field. Its data
                // binding is resolved later, per call.
                this.ijkExtractor = MiStreamlineExtractHexahedronIjk.getNewInstance((MiVolumeMeshHexahedronIjk) mesh);
                break;
            case VOLUME_MESH_VERTEX_HEXAHEDRON_IJK:
                // The vertex hexahedron IJK extractor shares the same field, so meshType is the
                // only way to tell it apart afterwards.
                this.ijkExtractor =
                        MiStreamlineExtractIjk.getNewInstance((MiVolumeMeshVertexHexahedronIjk) mesh);
                break;
            default:
                throw new UnsupportedOperationException();
        }
    }

    public MiStreamlineExtractUnstructured getUnstructuredExtractor() {
        return this.unstructuredExtractor4;
    }

    /**
     * Returns null for every other mesh type, so this cast is reached only when ijkExtractor holds
     * the hexahedron extractor.
     */
    public MiStreamlineExtractHexahedronIjk getHexahedronExtractor() {
        if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_HEXAHEDRON_IJK) {
            return (MiStreamlineExtractHexahedronIjk) this.ijkExtractor;
        } else {
            return null;
        }
    }

    /**
     * Returns null unless the mesh is the vertex hexahedron IJK kind. A hexahedron IJK mesh also
     * gets null here.
     */
    public MiStreamlineExtractIjk getIjkExtractor() {
        if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
            return (MiStreamlineExtractIjk) this.ijkExtractor;
        } else {
            return null;
        }
    }

    /**
     * The vector-set type is chosen to suit the extractor. Unstructured and per-node hexahedron
     * data use an I-indexed set, and vertex hexahedron or per-cell hexahedron data use an IJK set.
     * Returns null when no set exists at vec3SetIndex or neither extractor was built.
     */
    public List<MeXVec3dSetI> extractVec3Sets(SoState state, int vec3SetIndex) throws Exception {
        if (this.unstructuredExtractor4 != null) {
            MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetIndex);
            if (vec3Set != null) {
                return this.unstructuredExtractor4.extractVec3Set(vec3Set);
            }
        } else if (this.ijkExtractor != null) {
            // The vertex hexahedron kind is handled before the binding is read, so its data
            // binding is never consulted.
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3SetIndex);
                if (vec3Set != null) {
                    return ((MiStreamlineExtractIjk) this.ijkExtractor).extractVec3Set(vec3Set);
                }
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3SetIndex);
                    if (vec3Set != null) {
                        return ((MiStreamlineExtractIjk) this.ijkExtractor).extractVec3Set(vec3Set);
                    }
                } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetIndex);
                    if (vec3Set != null) {
                        return ((MiStreamlineExtractHexahedronIjk) this.ijkExtractor).extractVec3Set(vec3Set);
                    }
                } else {
                    // Any binding other than PER_CELL or PER_NODE throws, while a missing set in
                    // the two handled bindings falls through to null.
                    throw new Exception(MoMeshVizDataMapping.getMessage(""));
                }
            }
        }
        // Reached when the looked-up set is null or no extractor exists.
        return null;
    }

    /**
     * Follows the same routing as extractVec3Sets, but for scalar sets read from the state's
     * scalar-set elements by scalarSetIndex.
     */
    public List<MeXScalardSetI> extractScalarSets(SoState state, int scalarSetIndex) throws Exception {
        if (this.unstructuredExtractor4 != null) {
            MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetIndex);
            if (scalarSet != null) {
                return this.unstructuredExtractor4.extractScalarSet(scalarSet);
            }
        } else if (this.ijkExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, scalarSetIndex);
                if (scalarSet != null) {
                    return ((MiStreamlineExtractIjk) this.ijkExtractor).extractScalarSet(scalarSet);
                }
            } else {
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk scalarSet = MoScalarSetElementIjk.get(state, scalarSetIndex);
                    if (scalarSet != null) {
                        return ((MiStreamlineExtractIjk) this.ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiScalardSetI scalarSet = MoScalarSetElementI.get(state, scalarSetIndex);
                    if (scalarSet != null) {
                        return ((MiStreamlineExtractHexahedronIjk) this.ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else {
                    // Unlike the PER_CELL and PER_NODE branches, an unhandled binding raises an
                    // exception instead of returning null.
                    throw new Exception(ElementRegistry.getMessage(""));
                }
            }
        }
        return null;
    }

    /**
     * Forwards the settings to whichever extractor was built. If neither exists, nothing is stored
     * and the values are lost.
     */
    public void setExtractionParameters(double maxLifeTime, double maxLength,
                                        double minSpeed, double integrationStepLengthFactor,
                                        int integrationMaxStepNumber, MoMeshStreamline.IntegrationDirection integrationDirection) {
        if (this.unstructuredExtractor4 != null) {
            applyExtractionParameters(this.unstructuredExtractor4, maxLifeTime, maxLength, minSpeed, integrationStepLengthFactor, integrationMaxStepNumber, integrationDirection);
        } else if (this.ijkExtractor != null) {
            applyExtractionParameters((MiStreamlineExtractIjk) this.ijkExtractor, maxLifeTime, maxLength, minSpeed, integrationStepLengthFactor, integrationMaxStepNumber, integrationDirection);
        }
    }

    /**
     * Works through the shared MiStreamlineExtractBase type, so the unstructured and IJK
     * extractors take their settings through one code path.
     */
    private static void applyExtractionParameters(MiStreamlineExtractBase streamlineExtractor,
                                                  double maxLifeTime, double maxLength,
                                                  double minSpeed, double integrationStepLengthFactor,
                                                  int integrationMaxStepNumber, MoMeshStreamline.IntegrationDirection integrationDirection) {
        // The values are passed through unchanged, with no range checks here, so any bounds are
        // enforced by the extractor itself.
        streamlineExtractor.setMaxLifeTime(maxLifeTime);
        streamlineExtractor.setMaxLength(maxLength);
        streamlineExtractor.setMinSpeed(minSpeed);

        streamlineExtractor.setIntegrationStepLengthFactor(integrationStepLengthFactor);
        streamlineExtractor.setIntegrationMaxStepNumber(integrationMaxStepNumber);
        // The node's direction enum maps to the extractor's enum by constant name
        streamlineExtractor.setIntegrationDirection(IntegrationDirection.valueOf(integrationDirection.name()));

    }

    /**
     * Routes like extractScalarSets, but the scalar set is fetched through MoMeshRepresentation
     * using the node and meshDetail. The data binding still comes from the state.
     */
    public List<MeXScalardSetI> extractScalarSetsFromNode(SoState state, SoNode node, int scalarSetIndex,
                                                          MeshDetail meshDetail) throws Exception {
        if (this.unstructuredExtractor4 != null) {
            MiScalardSetI scalarSet = MoMeshRepresentation.getScalarSetI(state, node, scalarSetIndex, meshDetail);
            if (scalarSet != null) {
                return this.unstructuredExtractor4.extractScalarSet(scalarSet);
            }
        } else if (this.ijkExtractor != null) {
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiScalardSetIjk scalarSet = MoMeshRepresentation.getScalarSetIjk(state, node, scalarSetIndex, meshDetail);
                if (scalarSet != null) {
                    return ((MiStreamlineExtractIjk) this.ijkExtractor).extractScalarSet(scalarSet);
                }
            } else {
                // The binding is taken from the state even though the set itself is resolved from
                // the node.
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiScalardSetIjk scalarSet = MoMeshRepresentation.getScalarSetIjk(state, node, scalarSetIndex, meshDetail);
                    if (scalarSet != null) {
                        return ((MiStreamlineExtractIjk) this.ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiScalardSetI scalarSet = MoMeshRepresentation.getScalarSetI(state, node, scalarSetIndex, meshDetail);
                    if (scalarSet != null) {
                        return ((MiStreamlineExtractHexahedronIjk) this.ijkExtractor).extractScalarSet(scalarSet);
                    }
                } else {
                    throw new Exception(MoMeshVizDataMapping.getMessage(""));
                }
            }
        }
        return null;
    }


    /**
     * The unstructured extractor sits in this class's own field, so it gets the callback directly.
     * The IJK extractors are handled by the superclass implementation.
     */
    @Override
    public void setExtractorCallback(MiExtractorCallback callback) {
        if (this.unstructuredExtractor4 != null) {
            this.unstructuredExtractor4.setExtractorCallback(callback);
        } else {
            super.setExtractorCallback(callback);
        }

    }

    /**
     * Returns the extractor's getExtract result, which reflects its previous extraction. Returns
     * null when neither extractor exists.
     */
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> getStreamlines() {
        if (this.unstructuredExtractor4 != null) {
            return this.unstructuredExtractor4.getExtract();
        } else if (this.ijkExtractor != null) {
            return ((MiStreamlineExtractIjk) this.ijkExtractor).getExtract();
        } else {
            return null;
        }
    }

    /**
     * Gets the cell filter from the state, picks the vector set the same way extractVec3Sets does,
     * and converts the seed points into rows of doubles. A missing vector set throws here, instead
     * of giving null as the set methods do.
     */
    public List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(SoState state, int vec3SetIndex, SbVec3f[] seedPoints) throws Exception {
        if (this.unstructuredExtractor4 != null) {
            MiCellFilterI cellFilterI = MxAttributesManager.getCellFilterI(state);
            MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetIndex);
            if (vec3Set == null) {
                throw new Exception(ElementRegistry.getMessage(""));
            }
            return this.unstructuredExtractor4.extractStreamlines(vec3Set, cellFilterI, toDoubleArray(seedPoints));
        } else if (this.ijkExtractor != null) {
            // Fetched once before branching because every IJK path passes the same IJK cell filter
            // to its extractor.
            MiCellFilterIjk cellFilterIjk = MxAttributesManager.getCellFilterIjk(state);
            if (meshType == MoMeshVizDataMapping.MeshType.VOLUME_MESH_VERTEX_HEXAHEDRON_IJK) {
                MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3SetIndex);
                if (vec3Set == null) {
                    throw new Exception(MoMeshVizDataMapping.getMessage(""));
                }
                return ((MiStreamlineExtractIjk) this.ijkExtractor).extractStreamlines(vec3Set, cellFilterIjk, toDoubleArray(seedPoints));
            } else {
                // Per-cell vectors use an IJK set and per-node vectors use an I-indexed set. Any
                // other binding cannot be integrated and throws.
                MoDataBinding.DataBinding dataBinding = MoDataBindingElement.getDataBinding(state);
                if (dataBinding == MoDataBinding.DataBinding.PER_CELL) {
                    MiVec3dSetIjk vec3Set = MoVec3SetElementIjk.get(state, vec3SetIndex);
                    if (vec3Set == null) {
                        throw new Exception(ElementRegistry.getMessage(""));
                    }
                    return ((MiStreamlineExtractIjk) this.ijkExtractor).extractStreamlines(vec3Set, cellFilterIjk, toDoubleArray(seedPoints));
                } else if (dataBinding == MoDataBinding.DataBinding.PER_NODE) {
                    MiVec3dSetI vec3Set = MoVec3SetElementI.get(state, vec3SetIndex);
                    if (vec3Set == null) {
                        throw new Exception(MoMeshVizDataMapping.getMessage(""));
                    }
                    return ((MiStreamlineExtractHexahedronIjk) this.ijkExtractor).extractStreamlines(vec3Set, cellFilterIjk, toDoubleArray(seedPoints));
                } else {
                    throw new Exception(ElementRegistry.getMessage(""));
                }
            }
        } else {
            // Reached only when construction set neither extractor.
            return null;
        }
    }

    /**
     * Builds one row {x, y, z} per input vector. For example, two seeds (1,2,3) and (4,5,6) give
     * {{1,2,3},{4,5,6}}, and an empty array gives a zero-row result. A null array fails with
     * NullPointerException on length.
     */
    private static double[][] toDoubleArray(SbVec3f[] splitNormals) {
        double[][] res = new double[splitNormals.length][3];
        for (int i = 0; i < splitNormals.length; i++) {
            res[i][0] = splitNormals[i].getX();
            res[i][1] = splitNormals[i].getY();
            res[i][2] = splitNormals[i].getZ();
        }
        return res;
    }
}
