package com.calnedor.meshvizxlm.extractors.pointprobe;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

import unnamed.DerivedDataSet;
import unnamed.ScalarDataAdapter;
import unnamed.SurfaceCellLocator;
import unnamed.UnstructuredPointProbe;
import unnamed.ValueSlot;
import unnamed.Vec3dDataAdapter;

/**
 * Extractor that interpolate the value of a {@link MiDataSet} at a given point.
 * It can use data bases on Nodes or on Cells.
 *
 */
public abstract class MiPointProbeUnstructured {

    /**
     * set this probe at a given location and find it's container.
     *
     * @param vtx position of the probe
     * @param filter vertices selection filter, to eliminate unwanted part of
     * the mesh. All vertices must be selected to get a match.
     * @return true if found else false
     */
    public abstract boolean setLocation(double[] vtx, MiCellFilterI filter);

    /**
     * Move this probe to a new location from a starting location. This
     * operation is quicker than {@link #setLocation }
     *
     * @param loc new location
     * @param cellId initial cellId to start the search,
     * @param filter cells selection filter, to eliminate unwanted part of the
     * mesh. All nodes must be selected to get a match.
     * @return true if found else false
     */
    public abstract boolean moveLocation(double[] loc, long cellId, MiCellFilterI filter);

    /**
     * Have the target point be found during the last search
     *
     * @return true if found else false
     */
    public abstract boolean isFound();

    /**
     * return the current location of the probe after a move of set of the probe
     *
     * @return current location
     */
    public abstract double[] getCoord();

    /**
     * Get the selected cell id if found else -1
     *
     * @return the selected cell id
     */
    public abstract long getCellId();

    /**
     * Internal. Make sense only if found == true else must return null.
     *
     * @return the selected cell
     */
    public abstract MiCell getCell3();

    /**
     * Interpolated the values at the search position
     *
     * @param <DataT> a result data type (double, float , double[] ,float[])
     * @param <DataSet> the derived data set knowing how to interpolate the
     * value in the Cell p.A cell must be selected prior to call this methods.
     * @param set the data base (nodes or cells)
     * @return the interpolated value
     */
    public <DataT, DataSet extends MiDataSetI>
            DataT interpolateData(DerivedDataSet<DataT, DataSet> set) {
        // Only node-bound data is blended from the cell's nodes. Any other binding takes the
        // single value stored for the found cell, with no weighting.
        if (set.getBinding() == DataBinding.PER_NODE) {
            // getCell3 is documented to return null when nothing was found, so this path requires
            // a successful search first. interpolateVec and getValue check isFound before calling
            // in.
            MiCell cell3 = getCell3();
            int np = cell3.getNumNodes();
            // There is one weight per node of the cell. computeWeights fills them in node order,
            // so c[i] pairs with getNodeIndex(i).
            double c[] = new double[np];
            computeWeights(c);
            // The slot starts from node 0's value and its weight. The loop therefore starts at 1
            // so that node 0 is not counted twice.
            ValueSlot<DataT> vs = set.fillData(cell3.getNodeIndex(0));
            vs.setWeight(c[0]);
            for (int i = 1; i < np; i++) {
                long index = cell3.getNodeIndex(i);
                vs.setWithWeight(set.computeValue(index), c[i]);
            }
            return vs.getValue();
        }
        // Cell-bound data is looked up directly by the found cell id.
        return set.computeValue(getCellId());
    }

    /**
     * From the last search location compute the weights of each vertex that
     * will be used to interpolate data. Only valid if {@link #isFound() } ==
     * TRUE or the receiver will be modified.
     *
     * @param w the vertex weight, one value per vertex in the proper order
     * (first vertex has the smallest index in the cellId -> first weight , etc)
     */
    public abstract void computeWeights(double w[]);

    /**
     * Interpolate specified vector dataset at the probe location
     *
     * @param set input vector dataset. If not found must be null.
     * @return the interpolated value
     */
    public double[] getValue(MiVec3dSetI set) {
        return interpolateVec(set, null);
    }

    /**
     * Interpolate specified vector dataset at the probe location
     *
     * @param set input vector dataset. If not found must be null.
     * @param result a vector of dim = set.numDim() where to store the result.
     * Can be null in which case a new vector is created.
     * @return the interpolated value which should be the same result vector
     */
    public double[] interpolateVec(MiVec3dSetI set, double result[]) {
        // The adapter is built before the found check, so it is created even when the method then
        // returns null.
        Vec3dDataAdapter vds = new Vec3dDataAdapter(set);
        if (isFound()) {
            double[] interpolateData = interpolateData(vds);
            // A supplied result array is reused and must hold at least three entries. Only entries
            // 0 to 2 are written.
            if (result == null) {
                result = new double[3];
            }
            result[0] = interpolateData[0];
            result[1] = interpolateData[1];
            result[2] = interpolateData[2];
            return result;
        }
        // When nothing was found, the result is null and any supplied array is left unchanged.
        return null;
    }

    /**
     * Interpolate specified scalar dataset at the probe location
     *
     * @param set
     * @return interpolated value
     */
    public double getValue(MiScalardSetI set) {
        ScalarDataAdapter vds = new ScalarDataAdapter(set);
        if (isFound()) {
            return interpolateData(vds);
        }
        // When nothing was found the result is 0, which cannot be told apart from a real zero.
        // Check isFound to tell the two apart.
        return 0;
    }

    /**
     * This overload is for volume meshes. The compiler picks between it and the surface overload
     * by the static type of the mesh argument.
     */
    public static <
            C extends MiVolumeCell,
            T extends MiVolumeTopologyExplicitI<C>,
            G extends MiGeometryI>
            MiPointProbeUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> volumeMesh) {
        return new UnstructuredPointProbe<>(volumeMesh);
    }

    /**
     * This overload is for surface meshes and returns a different implementation from the volume
     * overload.
     */
    public static <
            C extends MiSurfaceCell,
            T extends MiSurfaceTopologyExplicitI<C>,
            G extends MiGeometryI>
            MiPointProbeUnstructured getNewInstance(MiSurfaceMeshUnstructured<C, T, G> volumeMesh) {
        return new SurfaceCellLocator<>(volumeMesh);
    }
}
