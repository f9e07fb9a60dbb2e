package com.calnedor.meshvizxlm.extractors.pointprobe;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

import unnamed.DelegatingPointProbe;

/**
 * Extractor that interpolate the value of a {@link MiDataSetVertex} at a given
 * point. It can use data bases on Nodes or on Cells.
 */
public abstract class MiPointProbeHexahedronIjk extends MiPointProbeIjk {

    /**
     * Interpolate specified vector dataset at the probe location
     *
     * @param set input vector dataset. If not found must be null.
     * @return the interpolated value
     */
    public abstract double[] getValue(MiVec3dSetI set);

    /**
     * Interpolate specified scalar dataset at the probe location
     *
     * @param set
     * @return interpolated value
     */
    public abstract double getValue(MiScalardSetI set);

    /**
     * Create a new instance to extract data from this volume mesh
     *
     * @param <T> the topology implementation
     * @param <G> the geometry used to locate the probe in the cell
     * @param volumeMesh the input mesh
     * @return the new instance
     */
    public static <
            T extends MiHexahedronTopologyExplicitIjk,
            G extends MiGeometryI>
            MiPointProbeHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T, G> volumeMesh) {
        // Callers only ever see the abstract type returned here, so the concrete probe class can
        // change without touching them. Each call builds a separate probe, and probes share no
        // location state.
        return new DelegatingPointProbe<>(volumeMesh);
    }
}
