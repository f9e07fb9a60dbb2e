/*
 * Holds an extracted line mesh as a mutable pair of topology and geometry in public fields, which
 * are also reached through getters and setters. The constructor and setTopology both narrow the
 * topology to SurfaceEdgeLineTopology on entry, and getTopology widens it back to the interface.
 */
package com.calnedor.meshvizxlm.meshextracted;

import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import unnamed.SurfaceEdgeLineTopology;

public class MeXLineMeshFromPolyhedralMesh implements MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>{

    /**
     * Typed as SurfaceEdgeLineTopology. Any topology that is not one makes the cast throw
     * ClassCastException.
     */
    public SurfaceEdgeLineTopology topology;
    /**
     * Assigned directly with no check, so it may be null or be replaced at any time through the
     * field or setGeometry.
     */
    public MeXGeometryI geometry;

    public void setTopology(MeXLineTopologyExplicitI<MeXLineCell> topology) {
        // A null topology passes the cast and is stored as null.
        this.topology = (SurfaceEdgeLineTopology) topology;
    }

    @Override
    public MeXGeometryI getGeometry() {
        return geometry;
    }

    public MeXLineMeshFromPolyhedralMesh(MeXLineTopologyExplicitI<MeXLineCell> topology, MeXGeometryI geometry) {
        this.topology = (SurfaceEdgeLineTopology) topology;
        this.geometry = geometry;
    }

    @Override
    public MeXLineTopologyExplicitI<MeXLineCell> getTopology() {
        return topology;
    }

    public void setGeometry(MeXGeometryI geometry) {
        this.geometry = geometry;
    }
}
