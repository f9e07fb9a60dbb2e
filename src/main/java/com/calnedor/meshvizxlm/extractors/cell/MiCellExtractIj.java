/*
 * Abstract cell extractor for curvilinear IJ surface meshes. A static factory picks the concrete
 * class. String, scalar and vector sets indexed by IJ are turned into flat I-indexed extracted
 * sets. Cell extraction takes an iso value and an IJ cell filter, optionally with an explicit cell
 * array, and returns an unstructured surface mesh of surface cells.
 */
package com.calnedor.meshvizxlm.extractors.cell;

import com.calnedor.meshvizxlm.extractors.MiExtractorIj;
import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.CurvilinearCellExtractor;

public abstract class MiCellExtractIj implements MiExtractorIj {

    /**
     * The topology must be an MiTopologyIj and the geometry an MiGeometryIj; the mesh is passed to
     * a CurvilinearCellExtractor.
     */
    public static <T extends MiTopologyIj, G extends MiGeometryIj> MiCellExtractIj getNewInstance(MiSurfaceMeshCurvilinear<T, G> surfaceMesh){
        return new CurvilinearCellExtractor<T, G>(surfaceMesh);
    }


    public abstract MeXStringSetI extractStringSet(MiStringSetIj scalarSet);
    public abstract MeXScalardSetI extractScalarSet(MiScalardSetIj scalarSet);
    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIj vec3dset);

    /**
     * Returns the same unstructured surface mesh type that both extractCell overloads produce.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract();

    /**
     * Overload that takes the cells as a long array, unlike the int array used by the IJK
     * extractor.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(long[] cellArray, double isoValue, MiCellFilterIj cellFilter);

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extractCell(double isoValue, MiCellFilterIj cellFilter);


}
