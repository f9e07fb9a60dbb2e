/*
 * Declares an abstract isosurface extractor for hexahedron Ijk meshes that adds overloads taking
 * I-indexed scalar and vector sets beside the inherited Ijk ones, and a factory that builds the
 * concrete extractor. Java picks the overload from the static type of the set argument.
 */
package com.calnedor.meshvizxlm.extractors.isosurf;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.HexahedronIjkIsosurfaceExtractor;

/**
 * Adds overloads taking non-Ijk data sets alongside the inherited Ijk ones.
 */
public abstract class MiIsosurfExtractHexahedronIjk extends MiIsosurfExtractIjk {

    /**
     * Takes an I-indexed scalar set, but the cell filter stays Ijk, as in the inherited version.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI>
            extractIsovalue(double isovalue, MiScalardSetI scalarSet, MiCellFilterIjk filter);

    /**
     * Maps an I-indexed set, not an Ijk one, so it overloads the inherited method rather than
     * overriding it.
     */
    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetI set);

    public abstract MeXScalardSetI extractScalarSet(MiScalardSetI set);

    /**
     * Both type bounds restrict the factory to hexahedron Ijk meshes with explicit topology.
     */
    public static <
            T extends MiHexahedronTopologyExplicitIjk,
            G extends MiGeometryI>
            MiIsosurfExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T, G> mesh) {
        // Each call builds a separate extractor over the given mesh.
        return new HexahedronIjkIsosurfaceExtractor<>(mesh);
    }
}
