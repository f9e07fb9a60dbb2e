/*
 * Extracts an isosurface of the mesh's scalar set at isoValue and shows it as lines, as a surface,
 * or as both. The current draw style decides what is extracted: lines when edges or points are
 * asked for, and a surface for solid display or when no lines come back. When lines are found, the
 * line child shows them and the surface child is hidden; otherwise the surface is shown. Like the
 * slice node, it builds an extractor manager lazily on the first extraction that finds a mesh and
 * drops it in resetState. The getters for extractors and data sets return null while there is no
 * manager.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.actions.SoAction;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFFloat;
import com.calnedor.inventor.fields.SoSFInt32;
import com.calnedor.inventor.misc.SoState;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractHexahedronIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractIjk;
import com.calnedor.meshvizxlm.extractors.isosurf.MiIsosurfExtractUnstructured;
import com.calnedor.meshvizxlm.mapping.MoMeshVizDataMapping;
import com.calnedor.meshvizxlm.mapping.details.MoMeshDetail;
import com.calnedor.meshvizxlm.mapping.elements.MoDrawStyleElement;
import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshFromPolyhedralMesh;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;

import unnamed.ElementRegistry;

public class MoMeshIsosurface  extends MoMeshRepresentation
{
    /**
     * Exposed field that defaults to 0; each extraction reads it again.
     */
    public SoSFFloat isoValue = new SoSFFloat(this, MoMeshDetail.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 0.0f);
    /**
     * Selects which scalar set is contoured; it is passed to both extractLines and extractSurface.
     */
    public SoSFInt32 isoScalarSetId;

    @Override
    public MoMeshVizDataMapping.MeshType getMeshType()
    {
        if(surfaceMesh == null) return MoMeshVizDataMapping.MeshType.UNDEFINED_MESH;
        return surfaceMesh.getMeshType();
    }


    /**
     * Both children are created in the constructor, with surfaceMesh at index 0 and lineMesh
     * appended after it.
     */
    public MoLineMesh lineMesh;
    public MoSurfaceMesh surfaceMesh;

    @Override
    public MiMesh getMiMesh()
    {
        if(surfaceMesh == null) return null;
        return surfaceMesh.getMesh();
    }


    public MxIsosurfExtractorManager extractorManager;

    @Override
    public void resetState()
    {
        super.resetState();

        // Dropping the manager makes the next extractMesh build a new one for the mesh found then.
        extractorManager = null;

        surfaceMesh.resetState();
        lineMesh.resetState();
    }


    public void updateIsosurface(SoState state)
    {
        MeXLineMeshFromPolyhedralMesh lineRes = null;
        MeXSurfaceMeshUnstructured surfaceRes = null;

        MoDrawStyleElement.DrawStyle drawStyle = null;

        try {
            // The draw style comes from the traversal state, so the same node can yield lines, a
            // surface or both, depending on the styles above it.
            drawStyle = MoDrawStyleElement.getDrawStyle(state);

            if(drawStyle.displayEdges
            || drawStyle.displayPoints) {
                // Lines are extracted only for edges or points; with solid display alone, lineRes
                // stays null.
                lineRes = (MeXLineMeshFromPolyhedralMesh) (Object) extractorManager.extractLines(isoValue.getValue(), state, isoScalarSetId.getValue());
            }

            /**
             * Extract the surface if asked to draw the faces,
             * OR if no lines were extracted while edges or points are asked for.
             */
            if(drawStyle.displaySolid
               || (lineRes == null 
               && (drawStyle.displayEdges
               || drawStyle.displayPoints))) {
                // Worked cases: solid only gives a surface and no lines; edges with lines found
                // and no solid gives lines only; edges with no lines returned falls back to
                // extracting a surface.
                surfaceRes = extractorManager.extractSurface(isoValue.getValue(), state, isoScalarSetId.getValue());
            }
        } catch(Exception e) {
            System.err.println("" + e.getMessage());
            e.printStackTrace();
            // After a failure both results stay null, so the branches below clear the line child
            // and the surface child.
            resetState();
        }

        if(lineRes != null) {
            try {
                final MeXScalardSetI colorScl = extractorManager.extractScalarSetFromNode(state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle);
                lineMesh.setUnstructuredMesh((MeXLineMeshUnstructured) lineRes, colorScl, meshHandle);
                // When lines exist they stand in for the surface, which is hidden but keeps its
                // data.
                surfaceMesh.setHidden(true);

            } catch(ClassCastException e) {
                System.err.println(ElementRegistry.decode(""));
                e.printStackTrace();
                resetState();
            } catch(Exception e) {
                System.err.println("" + e.getMessage());
                e.printStackTrace();
                resetState();
            }

        } else {
            // Without lines, the line child is cleared and the surface is made visible again.
            lineMesh.resetState();
            surfaceMesh.setHidden(false);
        }

        if(surfaceRes != null) {
            try {
                final MeXScalardSetI colorScl = extractorManager.extractScalarSetFromNode(state, scalarSetNode.getValue(), colorScalarSetId.getValue(), meshHandle);
                surfaceMesh.setSurfaceMesh(surfaceRes, colorScl, meshHandle);

            } catch(ClassCastException e) {
                System.err.println(MoMeshDetail.decode(""));
                e.printStackTrace();
                resetState();
            } catch(Exception e) {
                System.err.println("" + e.getMessage());
                e.printStackTrace();
                resetState();
            }
        } else {
            // Without a surface result, the surface child is cleared even if it was hidden by the
            // line branch above.
            surfaceMesh.resetState();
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
                    // Mesh kinds the manager does not support throw here; the manager stays null,
                    // and the next traversal tries again.
                    extractorManager = new MxIsosurfExtractorManager(mesh.mesh, mesh.meshType);
                    extractorManager.setExtractorCallback(extractorCallback);
                } catch(UnsupportedOperationException e) {
                    System.err.println(MoMeshDetail.decode(""));
                }
            }
            if(extractorManager != null) {
                // Cell ranges are refreshed before each isosurface update.
                extractorManager.updateCellRanges(mesh);
                updateIsosurface(state);
            }
        }
    }


    public MiIsosurfExtractHexahedronIjk
    getHexahedronIjkExtractor()
    {
        // Returns null until an extraction has created the manager.
        if(extractorManager == null) return null;
        return extractorManager.getHexahedronExtractor();
    }


    public MiIsosurfExtractIjk
    getIjkExtractor()
    {
        if(extractorManager == null) return null;
        return extractorManager.getIjkExtractor();
    }


    public MiIsosurfExtractUnstructured
    getUnstructuredExtractor()
    {
        if(extractorManager == null) return null;
        return extractorManager.getUnstructuredExtractor();
    }


    @Override
    public MiScalardSetI getScalarSet2(SoState state, int elementId)
    {
        if(extractorManager == null) {
            System.err.println(ElementRegistry.decode(""));
            return null;
        }
        try {
            // Data is taken from the extracted elements through the manager; any exception is
            // printed and gives null.
            return extractorManager.extractScalarSetFromElements(state, elementId);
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
            System.err.println(MoMeshDetail.decode(""));
            return null;
        }
        try {
            return extractorManager.extractVec3SetFromElements(state, elementId);
        } catch(Exception e) {
            System.err.println("" + e.getMessage());
            e.printStackTrace();
            return null;
        }
    }


    public MoMeshIsosurface() {
        super();

        // Defaults to scalar set 0.
        isoScalarSetId = new SoSFInt32(this, ElementRegistry.decode(""), SoField.FieldTypes.EXPOSED_FIELD, 0);

        surfaceMesh = new MoSurfaceMesh();
        root.insertChild(surfaceMesh, 0);

        // Added after the surface, so it follows the surface in traversal order.
        lineMesh = new MoLineMesh(true);
        root.addChild(lineMesh);

        extractorManager = null;
    }
}
