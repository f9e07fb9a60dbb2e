// Stand-in for the native scene-graph engine: shape of polylines through indexed vertices.
package com.calnedor.inventor.nodes;

import com.calnedor.inventor.fields.SoField;
import com.calnedor.inventor.fields.SoMFInt32;
import com.calnedor.inventor.fields.SoSFNode;

/**
 * coordIndex lists the vertex indices of each polyline, polylines ending at -1; the vertices are
 * those of the vertexProperty node.
 */
public class SoIndexedLineSet extends SoShape {

    public final SoMFInt32 coordIndex = new SoMFInt32(this, "coordIndex", SoField.FieldTypes.EXPOSED_FIELD);

    public final SoSFNode vertexProperty = new SoSFNode(this, "vertexProperty", SoField.FieldTypes.EXPOSED_FIELD, null);

    public SoIndexedLineSet() {
        super();
    }
}
