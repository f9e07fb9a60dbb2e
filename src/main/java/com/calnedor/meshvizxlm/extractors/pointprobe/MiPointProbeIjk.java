package com.calnedor.meshvizxlm.extractors.pointprobe;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

import unnamed.HexPointProbe;

/**
 * Extractor that interpolate the value of a {@link MiDataSetVertex} at a given
 * point. It can use data bases on Nodes or on Cells.
 */
public abstract class MiPointProbeIjk implements MiExtractorIjk {

    /**
     * set this probe at a given location and find it's container.
     *
     * @param vtx position of the probe
     * @param filter vertices selection filter, to eliminate unwanted part of
     * the mesh. All vertices must be selected to get a match.
     * @return true if found else false
     */
    public abstract boolean setLocation(double[] vtx, MiCellFilterIjk filter);

    /**
     * Move this probe to a new location from a starting location. This
     * operation is quicker than {@link #setLocation }
     *
     * @param loc new location
     * @param cellId initial cellId to start the search, if equal to -1 the
     * cellId is computed automatically, if I and J = -1 then identical to
     * {@link #setLocation }
     * @param I
     * @param J
     * @param filter vertices selection filter, to eliminate unwanted part of
     * the mesh. All vertices must be selected to get a match.
     * @return true if found else false
     */
    public abstract boolean moveLocation(double[] loc, int cellId, int I, int J, MiCellFilterIjk filter);

    /**
     * Reports whether the last setLocation or moveLocation found a containing cell. Check it
     * before reading the cell indices or interpolating, since those only describe a successful
     * search.
     */
    public abstract boolean isFound();

    /**
     * get the indices of the cell containing this probe
     *
     * @return the cell indices
     */
    public abstract int[] getCellId();

    /**
     * Interpolate specified vector dataset at the probe location
     *
     * @param set input vector dataset. If not found must be null.
     * @return the interpolated value
     */
    public abstract double[] getValue(MiVec3dSetIjk set);

    /**
     * Interpolate specified scalar dataset at the probe location
     *
     * @param set
     * @return interpolated value
     */
    public abstract double getValue(MiScalardSetIjk set);

    /**
     * Create a new instance to extract data from this volume mesh
     *
     * @param <T> the topology implementation
     * @param <G> the geometry used to locate the probe in the cell
     * @param volumeMesh the input mesh
     * @return the new instance
     */
    public static <T extends MiTopologyIjk,
            G extends MiGeometryHexahedronIjk>
            MiPointProbeIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh) {
        // Each call builds a separate probe over the given mesh. Probes do not share their last
        // location, so one probe per thread or per search keeps results apart.
        return new HexPointProbe<>(volumeMesh);
    }
}
