/*
 * Supplies default behaviour for cell types built on the MiCell interface: point-inside tests are
 * not supported, every cell reports the same relative size of 1.0, and the center is computed by
 * the library's generic cell extraction.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxCellExtract;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public abstract class AbstractCell implements MiCell {

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] parametric) {
        // Any caller that probes a point against a cell without its own override gets this
        // exception.
        throw new UnsupportedOperationException();
    }

    @Override
    public double getRelativeSize(MiGeometryI geometry) {
        // A constant size gives every cell the same weight wherever the relative size is compared.
        return 1.0;
    }

    @Override
    public double[] getCenter(MiGeometryI geometry) {
        // Delegates to the library's generic extraction, which works from this cell's node indices
        // and the given geometry.
        return MxCellExtract.getCenter(geometry, this);
    }

}
