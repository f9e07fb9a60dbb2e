/*
 * Line cell that forwards to a wrapped MiLineCell through DelegatingCell; length queries are
 * unsupported.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;

public class LineCellWrapper extends DelegatingCell implements MeXLineCell {

    @Override
    public double getLength(MiGeometryI geometry) {
        throw new UnsupportedOperationException();
    }

    /**
     * Creates a wrapper with no delegate.
     */
    public LineCellWrapper() {
        super(null);
    }

    public LineCellWrapper(MiLineCell that) {
        super(that);
    }
}
