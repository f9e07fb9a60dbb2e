/*
 * Draws one vector per cell as a polyline in a single SoLineSet. Each vector is either a two-point
 * segment or a shaft followed by a closed triangular head. The geometry builders resize and fill
 * the vertex and numVertices fields and set verticesPerLine. drawColored relies on that count to
 * write one packed color per vertex, so it must follow drawGeometry with the same cell ids. render
 * empties every field and resets the count, ready for the next draw.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.SbRotationd;
import com.calnedor.inventor.SbVec3d;
import com.calnedor.inventor.nodes.SoLineSet;
import com.calnedor.inventor.nodes.SoSeparator;
import com.calnedor.inventor.nodes.SoVertexProperty;
import com.calnedor.meshvizxlm.internal.ColorUtils;
import com.calnedor.meshvizxlm.mapping.MiColorMapping;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.awt.Color;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import unnamed.IndexMapping;

public class MxLineVectors extends MxVectors {

    /**
     * Unit arrow head with its axis along +X. It starts and ends at the origin and passes through
     * (0,-0.5,0), the tip (1,0,0) and (0,0.5,0), giving a closed triangle of four segments.
     * buildArrows scales it by arrowRadius and rotates it onto each vector.
     */
    private static final SbVec3d arrowHeadVertices[] = {
        new SbVec3d(0., 0., 0.),
        new SbVec3d(0., -0.5, 0.),
        new SbVec3d(1., 0., 0.),
        new SbVec3d(0., 0.5, 0.),
        new SbVec3d(0, 0, 0)
    };
    
    private static final int SHAPE_VERTEX_COUNT = 5;

    private SoVertexProperty vertexProperties;
    private SoLineSet lineSet;
    private SoSeparator root;
    /**
     * Points in each cell's polyline: -1 after render, 2 for segments, 6 for arrows.
     */
    private int verticesPerLine = -1;
    
    @Override
    public void drawColored(MiColorMapping<Double, Color> colorMapping, IndexMapping cellIds,
                            MiScalardSetI scalars) {
        if((scalars == null) || (colorMapping == null))
            return;

        final long cellIdsCount = cellIds.size();

        // One color per vertex, for example 10 cells drawn as arrows need 10 * 6 = 60 entries. The
        // count must already be set by a geometry draw.
        int[] orderedRGBA = new int[(int)cellIdsCount * verticesPerLine];

        int index = 0;
        for(int i = 0; i < cellIdsCount; ++i) {
            // The scalar is looked up by source cell id, so every vertex of one cell's polyline
            // gets the same color.
            double scalar = scalars.get(cellIds.toSource(i));
            Color mappedColor = colorMapping.getColor(scalar);

            for(int j = 0; j < verticesPerLine; ++j)
                orderedRGBA[index++] = ColorUtils.getPackedValueRGBA(mappedColor);
        }

        vertexProperties.orderedRGBA.setValues(0, orderedRGBA);                
        // PER_VERTEX binding makes each vertex use its own orderedRGBA entry; render sets it back
        // to OVERALL.
        vertexProperties.materialBinding.setValue(SoVertexProperty.Bindings.PER_VERTEX);
    }
    
    /**
     * The vertex property is attached to the line set, and the line set hangs under root. Every
     * later draw edits these same objects in place.
     */
    public MxLineVectors() {
        vertexProperties = new SoVertexProperty();

        lineSet = new SoLineSet();
        lineSet.vertexProperty.setValue(vertexProperties);

        root = new SoSeparator();
        root.addChild(lineSet);
    }

    /**
     * Each segment starts at the cell coordinate moved by multAmplificationFactor *
     * multVectorScalar * vector and ends multVectorScalar * vector further on. For example, point
     * (0,0,0), vector (1,0,0), multVectorScalar 2 and factor 0.5 give a start of (1,0,0) and an
     * end of (3,0,0).
     */
    private void buildSegments(MiGeometryI geometry, IndexMapping cellIds, MiVec3dSetI vectors,
                               float multVectorScalar, float multAmplificationFactor) {
        
        verticesPerLine = 2;

        final long cellIdsCount = cellIds.size();
        double amplificationFactor = multAmplificationFactor * multVectorScalar;
        int cellIdsCountInt = (int)cellIdsCount;
        
        // Both fields are sized before startEditing, so the buffers hold exactly one count per
        // cell and 2 * 3 floats per cell. The finishEditing calls after the loop commit the
        // writes.
        lineSet.numVertices.setNum(cellIdsCountInt);
        IntBuffer numVerticesBuffer = lineSet.numVertices.startEditing();
        vertexProperties.vertex.setNum(cellIdsCountInt * verticesPerLine);
        FloatBuffer vertexBuffer = vertexProperties.vertex.startEditing();

        for(long i = 0; i < cellIdsCount; ++i) {
            long cellId = cellIds.toSource(i);
            double[] point = geometry.getCoord(cellId);
            double[] vectorData = vectors.get(cellId);
            double x = point[0] + amplificationFactor * vectorData[0];
            double y = point[1] + amplificationFactor * vectorData[1];
            double z = point[2] + amplificationFactor * vectorData[2];
            
            vertexBuffer.put((float)x);
            vertexBuffer.put((float)y);
            vertexBuffer.put((float)z);

            x = x + multVectorScalar * vectorData[0];
            y = y + multVectorScalar * vectorData[1];
            z = z + multVectorScalar * vectorData[2];

            vertexBuffer.put((float)x);
            vertexBuffer.put((float)y);
            vertexBuffer.put((float)z);

            numVerticesBuffer.put(verticesPerLine);
        }
        
        vertexProperties.vertex.finishEditing();
        lineSet.numVertices.finishEditing();
    }

    public SoSeparator getRoot() { return root; }

    @Override
    public void drawGeometry(MiGeometryI geometry, IndexMapping cellIds, MiVec3dSetI vectors,
                             boolean asArrows, float multVectorScalar, float multAmplificationFactor) {

        if(asArrows)
            buildArrows(geometry, cellIds, vectors, multVectorScalar, multAmplificationFactor);
        else
            buildSegments(geometry, cellIds, vectors, multVectorScalar, multAmplificationFactor);
    }

    private void buildArrows(MiGeometryI geometry, IndexMapping cellIds, MiVec3dSetI vectors,
                             float multVectorScalar, float amplificationFactor) {

        verticesPerLine = 6;
        
        final int vertexCountPerLine = 5;
        final double arrowHeadRatio = 0.5;
        // Head size is 10% of the average vector length. A zero average returns before any field
        // is touched.
        double arrowHeadSize = 0.1f * averageLength(cellIds, vectors);
        if(arrowHeadSize == 0)
            return;
        final long cellIdsCount = cellIds.size();

        SbRotationd rotation = new SbRotationd();
        SbVec3d referenceAxis = new SbVec3d(1., 0., 0.);
        SbVec3d v = new SbVec3d();
        SbVec3d tmp = new SbVec3d();

        double amplification = amplificationFactor * multVectorScalar;

        int cellIdsCountInt = (int)cellIdsCount;
        lineSet.numVertices.setNum(cellIdsCountInt);
        IntBuffer numVerticesBuffer = lineSet.numVertices.startEditing();
        vertexProperties.vertex.setNum(cellIdsCountInt * verticesPerLine);
        FloatBuffer vertexBuffer = vertexProperties.vertex.startEditing();

        for(long i = 0; i < cellIdsCount; ++i) {
            long cellId = cellIds.toSource(i);
            double[] point = geometry.getCoord(cellId);
            double[] vectorData = vectors.get(cellId);
            double x = point[0] + amplification * vectorData[0];
            double y = point[1] + amplification * vectorData[1];
            double z = point[2] + amplification * vectorData[2];

            vertexBuffer.put((float)x);
            vertexBuffer.put((float)y);
            vertexBuffer.put((float)z);

            v.setValue(vectorData[0], vectorData[1], vectorData[2]);

            // The rotation turns +X onto the vector's direction so the head template lines up with
            // the vector.
            rotation.setValue(referenceAxis, v);

            tmp.setValue(vectorData);
            // normalize leaves tmp as the unit direction and returns the original length.
            double norm = tmp.normalize();
            
            // Short vectors get a smaller head. With a head size of 0.1 and a length of 0.15, 0.2
            // > 0.15, so the radius is multVectorScalar * 0.075. With a length of 1 the radius is
            // multVectorScalar * 0.1.
            double arrowRadius = (arrowHeadSize / arrowHeadRatio > norm) ?
                multVectorScalar * arrowHeadRatio * norm :
                multVectorScalar * arrowHeadSize;

            // The head base sits arrowRadius short of the drawn length, so the template tip (x =
            // 1, scaled by arrowRadius) lands at start + multVectorScalar * vector, the same end
            // point a plain segment would have.
            double shift = multVectorScalar * norm - arrowRadius;
            x = x + shift * tmp.array[0];
            y = y + shift * tmp.array[1];
            z = z + shift * tmp.array[2];

            // The first head point is the base itself, so the shaft runs from the start to the
            // base and the triangle follows: 1 + 5 = 6 points per cell.
            for(int j = 0; j < vertexCountPerLine; ++j) {
                v = rotation.multVec(arrowHeadVertices[j]);

                vertexBuffer.put((float)(x + arrowRadius * v.array[0]));
                vertexBuffer.put((float)(y + arrowRadius * v.array[1]));
                vertexBuffer.put((float)(z + arrowRadius * v.array[2]));
            }

            numVerticesBuffer.put(verticesPerLine);
        }

        vertexProperties.vertex.finishEditing();
        lineSet.numVertices.finishEditing();
    }

    @Override
    public void render() {
        // Returns the node to its empty state: no lines, no colors, overall binding and no
        // geometry.
        verticesPerLine = -1;
        
        lineSet.numVertices.setNum(0);
        vertexProperties.orderedRGBA.setNum(0);
        vertexProperties.materialBinding.setValue(SoVertexProperty.Bindings.OVERALL);
        vertexProperties.vertex.setNum(0);
    }
}
