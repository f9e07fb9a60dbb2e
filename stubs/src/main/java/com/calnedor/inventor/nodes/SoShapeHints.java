// Stand-in for the native scene-graph engine: node telling how the faces of the following shapes are made.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.IntegerValuedEnum;
import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoSFEnum;

public class SoShapeHints extends SoNode {

    /**
     * Order of the vertices of front faces, when known.
     */
    public enum VertexOrderings implements IntegerValuedEnum {
        UNKNOWN_ORDERING(0),
        COUNTERCLOCKWISE(1);

        private final int value;

        VertexOrderings(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Whether the shapes are known to be closed solids.
     */
    public enum ShapeTypes implements IntegerValuedEnum {
        UNKNOWN_SHAPE_TYPE(0);

        private final int value;

        ShapeTypes(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    /**
     * Whether the faces are known to be convex.
     */
    public enum FaceTypes implements IntegerValuedEnum {
        CONVEX(0);

        private final int value;

        FaceTypes(int value) {
            this.value = value;
        }

        @Override
        public int getValue() {
            return value;
        }
    }

    public final SoSFEnum<VertexOrderings> vertexOrdering = new SoSFEnum<VertexOrderings>(this, "vertexOrdering",
            SoField.FieldTypes.EXPOSED_FIELD, VertexOrderings.class, VertexOrderings.UNKNOWN_ORDERING);

    public final SoSFEnum<ShapeTypes> shapeType = new SoSFEnum<ShapeTypes>(this, "shapeType",
            SoField.FieldTypes.EXPOSED_FIELD, ShapeTypes.class, ShapeTypes.UNKNOWN_SHAPE_TYPE);

    public final SoSFEnum<FaceTypes> faceType = new SoSFEnum<FaceTypes>(this, "faceType",
            SoField.FieldTypes.EXPOSED_FIELD, FaceTypes.class, FaceTypes.CONVEX);

    public SoShapeHints() {
        super();
    }
}
