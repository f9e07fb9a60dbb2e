/*
 * Wraps a geometry and reports a size chosen by the caller rather than read from the source, while
 * getCoord reads coordinates straight from the wrapped geometry.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

public class SizedGeometry extends GeometryWrapper implements MeXGeometryI {
    /**
     * Independent of the wrapped geometry's own size; setSize may change it at any time.
     */
    private long size;
    public MiGeometryI wrapped;

    public SizedGeometry(MeXGeometryI source, long size) {
        super(source);
        this.wrapped = source;
        this.size = size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    @Override
    public long getSize() {
        return size;
    }

    @Override
    public double[] getCoord(long index) {
        return wrapped.getCoord(index);
    }

    /**
     * Same as the other constructor but accepts a plain input geometry instead of an extracted
     * one.
     */
    public SizedGeometry(MiGeometryI source, long size) {
        super(source);
        this.wrapped = source;
        this.size = size;
    }
}
