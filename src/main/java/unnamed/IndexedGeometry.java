package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

/**
 * IndexedGeometry wraps an IJ geometry and also gives its coordinates
 * by a single node index.
 */
public class IndexedGeometry extends GeometryWrapper implements MiGeometryIj, MiGeometryI {

    private  MiGeometryIj geometry5;

    @Override
    public double[] getCoord(long n, long m) {
        return geometry5.getCoord(n, m);
    }

    private ModCounter indexMap;

    /**
     * Constructor with 3 arguments
     * @param g MiGeometryIj
     * @param nx long
     * @param ny long
     */
    public IndexedGeometry(MiGeometryIj g, long nx, long ny) {
        super(g);
        geometry5 = g;
        indexMap = new ModCounter(nx, false);
    }

    /**
     * Set the index map
     * @param nx long
     */
    public void setIndex(long nx) {
        indexMap.setModulus(nx);
    }

    /**
     * getCoord with single argument
     * @param node long
     * @return double[]
     */
    @Override
    public double[] getCoord(long node) {
        return geometry5.getCoord(indexMap.mod(node), indexMap.divide(node));
    }
}
