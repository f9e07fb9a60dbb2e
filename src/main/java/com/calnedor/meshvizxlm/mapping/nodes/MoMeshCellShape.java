/*
 * Extracts selected cells of the mesh found in the traversal state into an unstructured surface
 * mesh, which is shown by the MoSurfaceMesh kept as child 0 of root. Optional text labels for
 * per-cell and per-node names go into annotation separators that are appended to root later.
 * extractMesh lazily creates an MxCellExtractorManager, updates cell ranges, runs the extraction
 * and rebuilds labels only when a refresh is forced or a name set has changed. Scalar and vector
 * sets are also served by that manager. Failures during extraction call resetState, which drops
 * the manager so it is rebuilt on the next pass.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt64;
import com.calnedor.inventor.fields.SoSFBool;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoAnnotation;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoText2;
import com.calnedor.inventor.nodes.SoTranslation;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIj;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractIjk;
import com.calnedor.meshvizxlm.extractors.cell.MiCellExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSet;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import java.util.ArrayList;
import java.util.List;

public class MoMeshCellShape extends MoMeshRepresentation {
    /**
     * Cell index list passed together with inclusiveList to the extractor on every extraction.
     */
    public SoMFInt64 cellIndices;
    /**
     * Default 1. It is used for both mesh extraction and node label placement.
     */
    public SoSFFloat factor;
    public SoSFBool inclusiveList = new SoSFBool(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, true);
    public SoSFBool showCellName;
    public SoSFBool showNodeName;
    /**
     * Default 0.1. It is used with relativeOffset and factor only when positioning node name
     * labels.
     */
    public SoSFFloat offset;
    public SoSFBool relativeOffset;
    /**
     * Null until the first traversal that finds a mesh, and null again after resetState, so the
     * next extractMesh builds a new one for whatever mesh is then current.
     */
    public MxCellExtractorManager cellExtractor;
    public SoSeparator cellNameAnnotation;
    public SoSeparator nodeNameAnnotation;
    /**
     * Labels drawn last time. updateLabels compares new labels against these lists and rebuilds
     * the annotation only when they differ.
     */
    public List<MxCellExtractorManager.DisplayName> cellNameLabels;
    public List<MxCellExtractorManager.DisplayName> nodeNameLabels;

    /**
     * Child 0 is the MoSurfaceMesh inserted by the constructor. If that child is missing or of
     * another type, the exception is swallowed and null is returned.
     */
    @Override
    public MiMesh getMiMesh() {
        try {
            MoSurfaceMesh  mesh= (MoSurfaceMesh ) root.getChild(0);
            return mesh.getMesh();
        }
        catch (Exception error) {
            return null;
        }
    }

    /**
     * Each typed getter returns null when no extractor exists yet or when the extractor is of a
     * different kind, because the failed cast is caught.
     */
    public MiCellExtractIjk getIjkExtractor() {
        if (cellExtractor==null) return null;
        else {
            try {
                return (MiCellExtractIjk)cellExtractor.getExtractor();
            } catch (ClassCastException error) {
                return null;
            }
        }
    }

    public MiCellExtractIj getIjExtractor() {
        if (cellExtractor==null) return null;
        else {
            try {
                return (MiCellExtractIj)cellExtractor.getExtractor();
            } catch (ClassCastException error) {
                return null;
            }
        }
    }

    public MiCellExtractHexahedronIjk getHexahedronIjkExtractor() {
        if (cellExtractor==null) return null;
        else {
            try {
                return (MiCellExtractHexahedronIjk)cellExtractor.getExtractor();
            } catch (ClassCastException error) {
                return null;
            }
        }
    }

    public MiCellExtractUnstructured getUnstructuredExtractor() {
        if (cellExtractor==null) return null;
        else {
            try {
                return (MiCellExtractUnstructured)cellExtractor.getExtractor();
            } catch (ClassCastException error) {
                return null;
            }
        }
    }

    @Override
    public void extractMesh(SoAction action) {
        SoState state = action.getState();

        MxAttributesManager.Mesh meshHandle = fetchMesh(state);
        // Nothing is extracted or relabelled when the state holds no mesh.
        if (meshHandle.mesh!=null) {

            if (cellExtractor==null) {
                try {
                    // The manager is chosen by mesh type. For an unsupported type it throws, and
                    // the node is reset and left empty for this pass.
                    cellExtractor = MxCellExtractorManager.create(meshHandle.mesh, meshHandle.meshType);
                    cellExtractor.setExtractorCallback(extractorCallback);
                } catch (UnsupportedOperationException error) {
                    System.err.println(MoMeshDetail.decode(""));
                    resetState();
                    return;
                }
            }
            // Cell ranges are refreshed on every pass, before the extraction that uses them.
            cellExtractor.updateCellRanges(meshHandle);
            updateSurfaceMesh(state, meshHandle.meshType);
            // updateSurfaceMesh calls resetState on failure, which nulls cellExtractor, so this
            // check stops the label code from dereferencing it.
            if (cellExtractor==null) return;
            MiStringSet cellName = cellExtractor.getPerCellStringSet(state);
            MiStringSet nodeName = cellExtractor.getPerNodeStringSet(state);
            // Change is judged against the stamps stored by setTimeStamps at the end of the
            // previous labelling pass.
            boolean cellNameChanged= cellExtractor.hasChangedFirst(cellName);
            boolean nodeNameChanged= cellExtractor.hasChangedSecond(nodeName);
            boolean forceRefresh=needsRefresh();

            if (forceRefresh || cellNameChanged || nodeNameChanged) {
                // Labels are rebuilt only when they are shown and either a refresh is forced or
                // their names changed. When they are hidden, existing labels are cleared, but the
                // annotation node stays in root for reuse.
                if (showCellName.getValue() && (forceRefresh || cellNameChanged)) {
                    List<MxCellExtractorManager.DisplayName> cellNameLabelsAfter =
                            cellExtractor.getDisplayNames(cellName);
                    if (cellNameAnnotation == null) {
                        // Created lazily and appended after the mesh, so child 0 remains the
                        // MoSurfaceMesh.
                        cellNameAnnotation = new SoAnnotation();
                        root.addChild(cellNameAnnotation);
                    }
                    updateLabels(cellNameLabelsAfter, cellNameLabels, cellNameAnnotation);
                } else if (!showCellName.getValue()) {
                    if (cellNameAnnotation!=null){
                        cellNameAnnotation.removeAllChildren();
                        cellNameLabels.clear();
                    }
                }
                if (showNodeName.getValue() && (forceRefresh || nodeNameChanged)) {
                    // Node labels are placed using offset, relativeOffset and factor; cell labels
                    // are not.
                    List<MxCellExtractorManager.DisplayName> nodeNameLabelsAfter =
                            cellExtractor.getDisplayNames(nodeName, offset.getValue(), relativeOffset.getValue(), factor.getValue());
                    if (nodeNameAnnotation == null) {
                        nodeNameAnnotation = new SoAnnotation();
                        root.addChild(nodeNameAnnotation);
                    }
                    updateLabels(nodeNameLabelsAfter, nodeNameLabels, nodeNameAnnotation);
                } else if (!showNodeName.getValue()) {
                    if (nodeNameAnnotation!=null){
                        nodeNameAnnotation.removeAllChildren();
                        nodeNameLabels.clear();
                    }
                }
                // Stamps are stored only when labelling ran, so the next pass compares against the
                // sets it last drew from.
                cellExtractor.setTimeStamps(cellName,nodeName);
            }
        }
    }

    /**
     * Runs the extraction with the current field values and the sensor state, then hands the
     * resulting surface mesh and a scalar set for coloring to the child mesh. Any exception is
     * printed and the node is reset.
     */
    public void updateSurfaceMesh(SoState state, MoMeshVizDataMapping.MeshType meshType) {
        cellExtractor.extractMesh(state, cellIndices, inclusiveList.getValue(), factor.getValue(), needsRefresh());
        MeXSurfaceMeshUnstructured r = cellExtractor.extractMesh();
        try {
            MoSurfaceMesh mesh = (MoSurfaceMesh) root.getChild(0);
            MeXScalardSetI scal=cellExtractor.extractScalarSetFromNode(state,this.scalarSetNode.getValue(),colorScalarSetId.getValue(),meshHandle);
            mesh.setSurfaceMesh(r, scal, meshHandle);
        }
        catch (Exception error)
        {
            System.err.println(MoMeshRepresentationDetail.decode(""));
            error.printStackTrace();
            resetState();
        }
    }

    /**
     * set2 is the cached list and is overwritten in place with set1. Equality uses List.equals, so
     * it depends on how DisplayName compares. Each label gets its own separator holding a
     * translation followed by text, which keeps translations from adding up. For example, two
     * names produce two sibling separators under annotationNode.
     */
    public void updateLabels(List<MxCellExtractorManager.DisplayName> set1, List<MxCellExtractorManager.DisplayName> set2, SoSeparator annotationNode) {
        if (!set1.equals(set2)) {
            set2.clear();
            set2.addAll(set1);
            annotationNode.removeAllChildren();
            for (MxCellExtractorManager.DisplayName displayName:set2) {
                SoTranslation translation = new SoTranslation();
                translation.translation.setValue(new SbVec3d (displayName.m_pos));

                SoText2 text = new SoText2();
                text.string.setValue(displayName.m_name);

                SoSeparator cellName = new SoSeparator();
                cellName.addChild(translation);
                cellName.addChild(text);
                annotationNode.addChild(cellName);
            }
        }
    }

    @Override
    public MiScalardSetI getScalarSet2(SoState state, int attribId) {
        if (cellExtractor==null) {
            System.err.println(MoMeshRepresentationDetail.decode(""));
            return null;
        }
        try {
            MiScalardSetI scalardSetI = cellExtractor.extractScalarSet(state, attribId);
            return scalardSetI;
        }
        catch (Exception error)
        {
            System.err.println(error.getMessage());
            error.printStackTrace();
            return null;
        }
    }

    @Override
    public MiVec3dSetI getVectorSet(SoState state, int attribId) {
        if (cellExtractor==null) {
            System.err.println(MoMeshDetail.decode(""));
            return null;
        }
        try {
            MiVec3dSetI scalardSetI = cellExtractor.extractVec3Set2(state, attribId);
            return scalardSetI;
        }
        catch (Exception error)
        {
            System.err.println(error.getMessage());
            error.printStackTrace();
            return null;
        }
    }

    @Override
    public MoMeshVizDataMapping.MeshType getMeshType() {
        try {
            MoSurfaceMesh m = (MoSurfaceMesh) root.getChild(0);
            return m.getMeshType();
        }
        catch (Exception error)
        {
        }
        return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
    }

    @Override
    public void resetState() {
        super.resetState();
        cellExtractor=null;
        try {
            MoSurfaceMesh m = (MoSurfaceMesh) root.getChild(0);
            m.resetState();
        }
        catch (Exception error)
        {
        }
        cellNameLabels.clear(); if (cellNameAnnotation!=null) cellNameAnnotation.removeAllChildren();
        nodeNameLabels.clear(); if (nodeNameAnnotation!=null) nodeNameAnnotation.removeAllChildren();
    }

    /**
     * root is already built by the base class field initializer, so inserting at index 0 here sets
     * up the MoSurfaceMesh that every getChild(0) call relies on. The label lists must be non-null
     * because resetState and updateLabels clear them without checks.
     */
    public MoMeshCellShape() {
        cellIndices= new SoMFInt64(this,  MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD);
        factor = new SoSFFloat(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 1.f);
        showCellName= new SoSFBool(this, MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, false);
        showNodeName= new SoSFBool(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, false);
        offset= new SoSFFloat(this, MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, .1f);
        relativeOffset= new SoSFBool(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, false);
        MoSurfaceMesh mesh = new MoSurfaceMesh();
        root.insertChild(mesh,0);
        cellExtractor=null;
        nodeNameAnnotation =null;
        cellNameAnnotation =null;
        cellNameLabels=new ArrayList<>();
        nodeNameLabels=new ArrayList<>();
    }
}
