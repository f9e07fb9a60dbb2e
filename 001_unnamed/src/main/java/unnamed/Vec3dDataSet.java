package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetIj;

public class Vec3dDataSet extends Vec3dDataBase<double[]>
        implements MeXVec3dSetIj {
    private long sizeI;
    private long sizeJ;
    private DiagonalExtremes stats;

    public Vec3dDataSet(String name, DataBinding binding) {
        super(name, binding);
        sizeI = 0;
        sizeJ = 0;
        stats = new DiagonalExtremes();
    }

    @Override
    public long getSizeI() {
        return sizeI;
    }

    @Override
    public long getSizeJ() {
        return sizeJ;
    }

    @Override
    public void setDimensions(long dim1, long dim2) {
        sizeI = dim1;
        sizeJ = dim2;
        setSize(dim1 * dim2 * 3);
    }

    @Override
    public double[] getMinVec()
            throws MeEmptyDataSetException {
        ensureRange();
        return minVec;
    }

    @Override
    public double[] getMaxVec()
            throws MeEmptyDataSetException {
        ensureRange();
        return maxVec;
    }

    @Override
    public double[] getMeanVec()
            throws MeEmptyDataSetException {
        ensureMean();
        return meanVec;
    }

    @Override
    public double[] getStandardDeviationVec()
            throws MeEmptyDataSetException {
        ensureMean();
        return stdDevVec;
    }

    private int indexOf(long i, long j) {
        return (int) (j * sizeI + i) * 3;
    }

    @Override
    public double[] get(long i, long j) {
        int offset = indexOf(i, j);
        return new double[]{
                data[offset],
                data[offset + 1],
                data[offset + 2]};
    }

    public void setComponents(long i, long j, double x, double y, double z) {
        int offset = indexOf(i, j);
        data[offset] = x;
        data[offset + 1] = y;
        data[offset + 2] = z;
    }

    @Override
    public void set(long i, long j, double[] vec) {
        int offset = indexOf(i, j);
        data[offset] = vec[0];
        data[offset + 1] = vec[1];
        data[offset + 2] = vec[2];
    }

    @Override
    public void appendBody(StringBuffer buffer) {
        stats.appendVertices(buffer, data);
    }

    @Override
    public void appendFooter(StringBuffer buffer) {
        stats.appendExtremeLengths(buffer, getMinVec(), getMaxVec());
    }

    @Override
    public void computeRange() {
        double[][] result = stats.findExtremes(data);

        if (minVec == null) {
            minVec = new double[3];
        }
        minVec[0] = result[0][0];
        minVec[1] = result[0][1];
        minVec[2] = result[0][2];

        if (maxVec == null) {
            maxVec = new double[3];
        }
        maxVec[0] = result[1][0];
        maxVec[1] = result[1][1];
        maxVec[2] = result[1][2];
    }

    @Override
    public void computeMean() {
        double[][] moments = stats.computeMoments(data);

        if (meanVec == null) {
            meanVec = new double[3];
        }
        meanVec[0] = moments[0][0];
        meanVec[1] = moments[0][1];
        meanVec[2] = moments[0][2];

        if (stdDevVec == null) {
            stdDevVec = new double[3];
        }
        stdDevVec[0] = moments[1][0];
        stdDevVec[1] = moments[1][1];
        stdDevVec[2] = moments[1][2];
    }

    @Override
    public void clear() {
        super.clear();
        sizeI = 0;
        sizeJ = 0;
    }

}
