/*
 * Defines how an unstructured volume mesh is cut by a sphere into an unstructured surface mesh,
 * and how the input's vector and scalar sets become extracted sets. The sphere is given as a
 * center and a radius. Callers get an implementation from getNewInstance and call the abstract
 * methods on it.
 */
package com.calnedor.meshvizxlm.extractors.slice;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.MiBaseExtractor;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.VolumeSliceExtractor;

public abstract class MiSphereSliceExtractUnstructured implements MiBaseExtractor{

    /**
     * Returns a VolumeSliceExtractor built on the given mesh. The generic bounds tie the cell type
     * to the topology, so only consistent mesh types compile.
     */
    public static <C extends MiVolumeCell, T extends MiVolumeTopologyExplicitI<C>, G extends MiGeometryI> MiSphereSliceExtractUnstructured getNewInstance(MiVolumeMeshUnstructured<C, T, G> mesh){

        return new VolumeSliceExtractor<>(mesh);
    }

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

    /**
     * The filter limits which cells take part. The result has the same type that getExtract
     * returns.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractSlice(SbVec3d center, double radius, MiCellFilterI filter);

    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI vectorSet);

    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet);
}
