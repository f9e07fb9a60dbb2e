// Stand-in for the native scene-graph engine: shape of polylines through consecutive vertices.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt32;
import com.calnedor.inventor.fields.SoSFNode;

/**
 * numVertices gives the vertex count of each polyline, taken in order from the vertices of the
 * vertexProperty node.
 */
public class SoLineSet extends SoShape {

    public final SoMFInt32 numVertices = new SoMFInt32(this, "numVertices", SoField.FieldTypes.EXPOSED_FIELD);

    public final SoSFNode vertexProperty = new SoSFNode(this, "vertexProperty", SoField.FieldTypes.EXPOSED_FIELD, null);

    public SoLineSet() {
        super();
    }
}
