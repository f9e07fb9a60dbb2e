/*
 * Sets the bounding box node from an extracted mesh: no box for an empty topology, a disabled box
 * when dead cells exist, and otherwise the geometry's min and max corners narrowed to float.
 */
package com.calnedor.meshvizxlm.mapping.nodes;

import com.calnedor.inventor.nodes.SoBBox;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

public class MxBBox extends SoBBox {


  public void updateBounds(MiTopologyI topology, MeXGeometryI meXGeometry)
  {
    if (topology.getNumCells() == 0L)
      mode.setValue(Modes.NO_BOUNDING_BOX);
    else if (!topology.hasDeadCells()) {
      mode.setValue(Modes.USER_DEFINED);
      try {
        double[] min = meXGeometry.getMin();
        double[] max = meXGeometry.getMax();

        boundingBox.setValue((float) min[0], (float) min[1], (float) min[2],
                (float) max[0], (float) max[1], (float) max[2]);
      }
      catch (UnsupportedOperationException ex) {
        // Geometry that cannot report its extent disables the box instead of propagating the
        // exception.
        mode.setValue(Modes.DISABLE);
      }
    }
    else
    {
      mode.setValue(Modes.DISABLE);
    }
  }

}
