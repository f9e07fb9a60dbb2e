/*
 * Abstract cell extractor for vertex-hexahedron IJK volume meshes. A static factory picks the
 * concrete class. IJK-indexed string, scalar and vector sets are turned into flat I-indexed
 * extracted sets. Cell extraction takes an iso value and an IJK cell filter, optionally with an
 * int cell array, and returns an unstructured surface mesh.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.HexCellExtractor;

public abstract class MiCellExtractIjk implements MiExtractorIjk {

    /**
     * Accepts only meshes whose topology is an MiTopologyIjk and whose geometry is an
     * MiGeometryHexahedronIjk, and passes them to a HexCellExtractor.
     */
    public static <T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> MiCellExtractIjk getNewInstance(MiVolumeMeshVertexHexahedronIjk<T, G> volumeMesh){
        return new HexCellExtractor<T, G>(volumeMesh);
    }


    public abstract MeXStringSetI extractStringSet(MiStringSetIjk scalarSet);
    public abstract MeXScalardSetI extractScalarSet(MiScalardSetIjk scalarSet);
    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIjk vec3dset);

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double isoValue, MiCellFilterIjk cellFilter);
    /**
     * Overload taking the cells as an int array, whereas the IJ extractor takes a long array.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(int[] cellArray, double isoValue, MiCellFilterIjk cellFilter);

}
