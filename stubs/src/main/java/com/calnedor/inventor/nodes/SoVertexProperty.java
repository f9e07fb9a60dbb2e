// Stand-in for the native scene-graph engine: node holding the vertex data of a shape.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFUInt32;
import com.calnedor.inventor.fields.SoMFVec2f;
import com.calnedor.inventor.fields.SoMFVec3f;
import com.calnedor.inventor.fields.SoSFEnum;

/**
 * Coordinates, tangents, texture coordinates and packed colours (0xRRGGBBAA) of the vertices,
 * with the bindings of colours and tangents.
 */
public class SoVertexProperty extends SoNode {

    /**
     * How values are bound to the shape: one for all, one per face, one per vertex, or one per
     * vertex through an index.
     */
    public enum Bindings {
        OVERALL,
        PER_FACE,
        PER_VERTEX,
        PER_VERTEX_INDEXED
    }

    public final SoMFVec3f vertex = new SoMFVec3f(this, "vertex", SoField.FieldTypes.EXPOSED_FIELD);

    public final SoMFVec3f tangent = new SoMFVec3f(this, "tangent", SoField.FieldTypes.EXPOSED_FIELD);

    public final SoMFVec2f texCoord = new SoMFVec2f(this, "texCoord", SoField.FieldTypes.EXPOSED_FIELD);

    public final SoMFUInt32 orderedRGBA = new SoMFUInt32(this, "orderedRGBA", SoField.FieldTypes.EXPOSED_FIELD);

    public final SoSFEnum<Bindings> materialBinding = new SoSFEnum<Bindings>(this, "materialBinding",
            SoField.FieldTypes.EXPOSED_FIELD, Bindings.class, Bindings.OVERALL);

    public final SoSFEnum<Bindings> tangentBinding = new SoSFEnum<Bindings>(this, "tangentBinding",
            SoField.FieldTypes.EXPOSED_FIELD, Bindings.class, Bindings.PER_VERTEX);

    public SoVertexProperty() {
        super();
    }
}
