/*
 * Slices the mesh fetched from the traversal state using the center, radius and direction fields,
 * and shows the result in a surface child. The first extractMesh call that finds a mesh builds an
 * extractor manager for it, and later calls reuse that manager. Each call refreshes the manager's
 * cell ranges, then updateSlice extracts a surface and passes it, with a color scalar set, to the
 * MoSurfaceMesh at child index 1. resetState drops the manager, so the next extraction builds a
 * new one. The extractor getters return null until a manager exists.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.SbVec3f;
import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFVec3f;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.inventor.nodes.SoShapeHints;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractIjk;
import com.calnedor.meshvizxlm.extractors.slice.MiCylinderSliceExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshRepresentationDetail;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import unnamed.ElementRegistry;

public class MoMeshCylinderSlice extends MoMeshRepresentation
{
    /**
     * Exposed field that defaults to the origin; updateSlice reads it on every extraction, so
     * changing it moves the slice on the next traversal.
     */
    public SoSFVec3f center = new SoSFVec3f(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, new SbVec3f(0, 0, 0));
    public SoSFFloat radius;
    public SoSFVec3f direction;

    @Override
    public MoMeshVizDataMapping.MeshType getMeshType()
    {
        try {
            // Child 1 is the MoSurfaceMesh inserted by the constructor; any exception from the
            // lookup or the cast gives UNDEFINED_MESH rather than propagating.
            final MoSurfaceMesh surface = (MoSurfaceMesh) root.getChild(1);
            return surface.getMeshType();
        } catch(Exception e) {
            return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        }
    }


    @Override
    public MiScalardSetI getScalarSet2(SoState state, int elementId)
    {
        // A null manager means no extraction has succeeded since construction or the last
        // resetState, so there is no data to return.
        if(extractorManager == null) {
            System.err.println(MoMeshRepresentationDetail.decode(""));
            return null;
        }
        try {
            // Any exception from the manager is printed and turned into a null result, so callers
            // must handle null.
            return extractorManager.extractScalarSet(state, elementId);
        } catch(Exception e) {
            System.err.println("" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public MiVec3dSetI getVectorSet(SoState state, int elementId)
    {
        if(extractorManager == null) {
            System.err.println(ElementRegistry.decode(""));
            return null;
        }
        try {
            return extractorManager.extractVectorSet(state, elementId);
        } catch(Exception e) {
            System.err.println("" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    @Override
    public MiMesh getMiMesh()
    {
        try {
            final MoSurfaceMesh surface = (MoSurfaceMesh) root.getChild(1);
            return surface.getMesh();
        } catch(Exception e) {
            return null;
        }
    }


    /**
     * Created lazily in extractMesh and cleared by resetState; every method that uses it either
     * checks for null first or, like updateSlice, runs only after such a check.
     */
    public MxCylinderSliceExtractorManager extractorManager;

    @Override
    public void resetState()
    {
        super.resetState();

        // Clearing the manager forces extractMesh to build a new one for whatever mesh fetchMesh
        // returns next.
        extractorManager = null;

        try {
            final MoSurfaceMesh surface = (MoSurfaceMesh) root.getChild(1);
            if(surface != null) {
                surface.resetState();
            }
        } catch(Exception e) {
            // no surface child to reset
        }
    }


    public void updateSlice(SoState state)
    {
        // The float fields are widened to double vectors for the extractor; for example, center
        // (1, 2, 3) becomes SbVec3d(1.0, 2.0, 3.0).
        final SbVec3f tmpc = center.getValue();
        final SbVec3d pCenter = new SbVec3d(tmpc.array[0], tmpc.array[1], tmpc.array[2]);

        final double cylRadius = radius.getValue();

        final SbVec3f tmpdir = direction.getValue();
        final SbVec3d pDir = new SbVec3d(tmpdir.array[0], tmpdir.array[1], tmpdir.array[2]);

        // If the extractor returns null, the surface child is left untouched and keeps its
        // previous slice.
        final MeXSurfaceMeshUnstructured sr = extractorManager.extractSlice(state, pCenter, cylRadius, pDir);
        if(sr != null) {
            try {
                final MoSurfaceMesh surface = (MoSurfaceMesh) root.getChild(1);
                if(surface == null) {
                    System.err.println(MoMeshRepresentationDetail.decode(""));
                    resetState();
                } else {
                    // The color values are chosen by the scalarSetNode and colorScalarSetId
                    // fields, not by the slice geometry.
                    final MeXScalardSetI scl = extractorManager.extractScalarSetFromNode(state, scalarSetNode.getValue(),
                            colorScalarSetId.getValue(), meshHandle);
                    surface.setSurfaceMesh(sr, scl, meshHandle);
                }
            } catch(Exception e) {
                System.err.println(ElementRegistry.decode(""));
                System.err.println(e.getMessage());
                e.printStackTrace();
                // On any failure the whole node is reset, so the next extractMesh starts over with
                // a new manager.
                resetState();
            }
        }
    }


    @Override
    public void extractMesh(SoAction action)
    {
        final SoState state = action.getState();

        final MxAttributesManager.Mesh mesh = fetchMesh(state);
        if(mesh.mesh != null) {
            if(extractorManager == null) {
                try {
                    // The constructor throws UnsupportedOperationException for mesh kinds it
                    // cannot slice; the manager then stays null, nothing is drawn on this pass,
                    // and the next call tries again.
                    extractorManager = new MxCylinderSliceExtractorManager(mesh.mesh, mesh.meshType);
                    extractorManager.setExtractorCallback(extractorCallback);
                } catch(UnsupportedOperationException e) {
                    System.err.println(ElementRegistry.decode(""));
                }
            }
            if(extractorManager != null) {
                // Cell ranges are refreshed on every traversal, before slicing, so the slice
                // follows changes to the mesh attributes.
                extractorManager.updateCellRanges(mesh);

                updateSlice(state);
            }
        }
    }


    public MiCylinderSliceExtractIjk
    getIjkExtractor()
    {
        if(extractorManager == null) return null;
        return extractorManager.getIjkSlicer();
    }


    public MiCylinderSliceExtractHexahedronIjk
    getHexahedronIjkExtractor()
    {
        if(extractorManager == null) return null;
        return extractorManager.getHexahedronSlicer();
    }


    public MoMeshCylinderSlice()
    {
        super();

        // Radius defaults to 1 and direction to the x axis (1, 0, 0).
        radius = new SoSFFloat(this, ElementRegistry.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 1.0f);
        direction = new SoSFVec3f(this, MoMeshRepresentationDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, new SbVec3f(1, 0, 0));

        // The shape hints go in at index 0 so they come before the surface at index 1 and apply to
        // it; the other methods look up the surface by that index, so this insertion order must be
        // kept.
        final SoShapeHints shapeHints = new SoShapeHints();
        shapeHints.vertexOrdering.setValue(SoShapeHints.VertexOrderings.COUNTERCLOCKWISE);
        shapeHints.faceType.setValue(SoShapeHints.FaceTypes.CONVEX);
        shapeHints.shapeType.setValue(SoShapeHints.ShapeTypes.UNKNOWN_SHAPE_TYPE);
        root.insertChild(shapeHints, 0);

        final MoSurfaceMesh surface = new MoSurfaceMesh();
        root.insertChild(surface, 1);

        extractorManager = null;
    }

    public MiCylinderSliceExtractUnstructured getUnstructuredExtractor() {
        if(extractorManager == null) return null;
        return extractorManager.getUnstructuredSlicer();
    }

}
