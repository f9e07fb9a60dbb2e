/*
 * Interpolates per-node data at a point inside a hexahedral IJK cell. The inherited sampler
 * supplies the located cell's IJK in cellIjk and eight node weights in cellPoint. Each method asks
 * the topology for that cell's eight node indices and sums weight times node value. Scalar, vector
 * and derived data each take their own path. The node-index array is shared scratch, so one
 * instance should not serve concurrent calls.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class HexahedronInterpolator<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends CellSampler<T> {
    /**
     * Scratch buffer that is refilled with the current cell's eight node indices on every
     * interpolation.
     */
    private long[] cellNodeIndices = new long[8];
    private MiVolumeMeshHexahedronIjk<T, G> volumeMesh;

    public double interpolateScalar(MiScalardSetI data) {
        // Only node-bound data can be weighted by node coefficients, so any other binding is
        // rejected.
        if (data.getBinding() != DataBinding.PER_NODE) {
            throw new UnsupportedOperationException(LongRange.decryptString(""));
        } else if (!hasCell()) {
            return 0.0d;
        } else {
            MiHexahedronTopologyExplicitIjk hex = (MiHexahedronTopologyExplicitIjk) this.volumeMesh.getTopology();
            hex.getCellNodeIndices(this.cellIjk[0], this.cellIjk[1], this.cellIjk[2], this.cellNodeIndices);
            double result = 0.0d;
            // Weighted sum over the eight corners; with every weight at 0.125 the result is the
            // plain average of the corner values.
            for (int i = 0; i < 8; i++) {
                result += this.cellPoint[i] * data.get(this.cellNodeIndices[i]);
            }
            return result;
        }
    }

    public double[] interpolateVector(MiVec3dSetI data) {
        return interpolateVector(data, null);
    }

    public double[] interpolateVector(MiVec3dSetI data, double[] result) {
        if (data.getBinding() != DataBinding.PER_NODE) {
            throw new UnsupportedOperationException(LongRange.decryptString(""));
        } else if (!hasCell()) {
            return null;
        } else {
            MiHexahedronTopologyExplicitIjk hex = (MiHexahedronTopologyExplicitIjk) this.volumeMesh.getTopology();
            hex.getCellNodeIndices(this.cellIjk[0], this.cellIjk[1], this.cellIjk[2], this.cellNodeIndices);
            // Reuses the caller's array when one is given. That array must hold at least three
            // entries, and it is zeroed before accumulating.
            if (result == null) {
                result = new double[]{0.0d, 0.0d, 0.0d};
            } else {
                result[0] = 0.0d;
                result[1] = 0.0d;
                result[2] = 0.0d;
            }
            for (int i = 0; i < 8; i++) {
                double[] vec = data.get(this.cellNodeIndices[i]);
                result[0] = result[0] + (this.cellPoint[i] * vec[0]);
                result[1] = result[1] + (this.cellPoint[i] * vec[1]);
                result[2] = result[2] + (this.cellPoint[i] * vec[2]);
            }
            return result;
        }
    }

    /**
     * Unlike the other two methods, this one checks neither the binding nor whether a cell is
     * located; it relies on the current cellIjk.
     */
    public <DataT, DataSet extends MiDataSetI> DataT interpolate(DerivedDataSet<DataT, DataSet> data) {
        ((MiHexahedronTopologyExplicitIjk) this.volumeMesh.getTopology()).getCellNodeIndices(this.cellIjk[0], this.cellIjk[1], this.cellIjk[2], this.cellNodeIndices);
        // The first node seeds the slot and its weight, and the other seven are blended in with
        // their own weights.
        ValueSlot sum = data.fillData(this.cellNodeIndices[0]);
        sum.setWeight(this.cellPoint[0]);
        int i = 1;
        while (i < 8) {
            sum.setWithWeight(data.computeValue(this.cellNodeIndices[i]), this.cellPoint[i]);
            i++;
        }
        return (DataT) sum.getValue();
    }

    public HexahedronInterpolator(MiVolumeMeshHexahedronIjk<T, G> volumeMesh2) {
        super(volumeMesh2);
        // Sets the inherited cellFinder to a locator over this mesh and sizes cellPoint for the
        // eight hexahedron corners.
        this.cellFinder = new VolumeCellPointLocator<>(volumeMesh2);
        this.cellPoint = new double[8];
        this.volumeMesh = volumeMesh2;
    }
}
