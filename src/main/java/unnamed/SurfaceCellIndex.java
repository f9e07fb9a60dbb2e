/*
 * A surface cell type that also exposes a long index through getIndex.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

public interface SurfaceCellIndex extends MeXSurfaceCell {

    public long getIndex();
}
