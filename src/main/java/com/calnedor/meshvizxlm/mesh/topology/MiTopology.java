package com.calnedor.meshvizxlm.mesh.topology;

/**
 * Base interface of all mesh topologies.
 */
public interface MiTopology {

    /**
     * Returns the stamp of the last change of the topology (see MxTimeStamp).
     *
     * @return the time stamp
     */
    public long getTimeStamp();
}
