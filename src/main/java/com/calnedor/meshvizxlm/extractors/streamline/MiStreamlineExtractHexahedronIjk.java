/*
 * Specializes the IJK streamline contract for hexahedron IJK meshes. It adds overloads that take
 * MiVec3dSetI and MiScalardSetI sets, beside the MiVec3dSetIjk and MiScalardSetIjk overloads
 * inherited from MiStreamlineExtractIjk.
 */
package com.calnedor.meshvizxlm.extractors.streamline;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.List;

import unnamed.HexahedronIjkStreamlineExtractor;

public abstract class MiStreamlineExtractHexahedronIjk extends MiStreamlineExtractIjk {

     /**
      * Wraps the mesh in a HexahedronIjkStreamlineExtractor. The return type is this abstract
      * class, so callers see only the methods declared here and in the parent types.
      */
     public static <T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI>  MiStreamlineExtractHexahedronIjk getNewInstance(MiVolumeMeshHexahedronIjk<T, G> meshHexahedron){

         return new HexahedronIjkStreamlineExtractor<>(meshHexahedron);
     }

    /**
     * Seeds are taken as varargs, so a call with no seeds passes a zero-length array.
     */
    public abstract List<MeXLineMeshCurvilinear<MeXTopologyI, MeXGeometryI>> extractStreamlines(MiVec3dSetI vdata, MiCellFilterIjk filter, double[]... seeds);

    public abstract List<MeXVec3dSetI> extractVec3Set(MiVec3dSetI meXvec3dSet);

    public abstract List<MeXScalardSetI> extractScalarSet(MiScalardSetI meXScalardSet);

}
