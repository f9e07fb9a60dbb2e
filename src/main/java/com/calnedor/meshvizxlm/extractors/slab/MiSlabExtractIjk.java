package com.calnedor.meshvizxlm.extractors.slab;

import com.calnedor.meshvizxlm.extractors.MiExtractorIjk;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

import unnamed.SlabSurfaceExtractor;

/**
 * A class that extracts cells and data of an hexahedron with ability to remove cells
 */
public abstract class MiSlabExtractIjk implements MiExtractorIjk {
    /**
     * Factory for meshes whose geometry is MiGeometryHexahedronIjk; any MiTopologyIjk topology is
     * accepted. MiSlabExtractHexahedronIjk adds an overload for explicit hexahedron topologies
     * with any geometry. The declared type of the mesh argument decides which one runs, and so
     * which extractor type comes back.
     */
    public static <T extends MiTopologyIjk,G extends MiGeometryHexahedronIjk> MiSlabExtractIjk
    getNewInstance(MiVolumeMeshVertexHexahedronIjk<T,G> mesh) {
        // A new extractor is created on every call and stays tied to the mesh passed here.
        return new SlabSurfaceExtractor<>(mesh);
    }

    /**
     * Launch a slab extraction
     * @param beginIndex first index of the slab
     * @param endIndex thickness of the slab in cells; 0 gives the sheet of cell faces at beginIndex
     * @param dim the dimension along which the slab is taken
     * @param filter a filter on the cells to consider
     * @return The mesh of the slab surface
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI>
    extractSlab(int beginIndex, int endIndex, Dimension dim, MiCellFilterIjk filter);

    /**
     * Extract a vector data set that has the same indexing as the topology
     * @param dataSet the vector data set
     */
    public abstract MeXVec3dSetI extractVec3Set(MiVec3dSetIjk dataSet);

    /**
     * Extract a scalar data set that has the same indexing as the topology
     * @param dataSet the scalar data set
     */
    public abstract MeXScalardSetI extractScalarSet(MiScalardSetIjk dataSet);

    /**
     * Has the same surface mesh type that extractSlab returns. Data sets from extractVec3Set and
     * extractScalarSet are documented as indexed like the extracted topology, so they belong with
     * this mesh.
     */
    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell,MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,MeXGeometryI> getExtract();
}
