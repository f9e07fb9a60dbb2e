/*
 * Extracts a one-cell-range slab of an i, j, k mesh as an unstructured surface mesh, and maps
 * scalar or vector sets onto it. extractSurface first clamps the requested range. When SlabState
 * reports a different range or dimension, it recomputes the index box, replaces the builder's
 * single range and records the new slab. It then always asks the builder for the surface.
 * onChanged invalidates the recorded slab, so the next extraction resets the range.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.Dimension;
import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public class IjkSurfaceExtractor<Topology extends MiTopologyIjk>
        extends AbstractRangeSelector<Topology>
{
    public IjkSurfaceExtractor(MiMeshIjk<Topology> input, MiGeometry geometry)
    {
        super(input);
        // The range starts as -1, -1 before the SlabState is created from it, so the recorded slab
        // begins as that placeholder.
        this.cellRange[0] = -1;
        this.cellRange[1] = -1;
        this.cellExtractor = new SlabState(this.mesh.getTopology(), geometry, this.cellRange[0],
                this.cellRange[1], Dimension.I);
    }

    public MeXSurfaceMeshUnstructured<
            MeXSurfaceCell,
            MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,
            MeXGeometryI> extractSurface(
            int begin, int end, Dimension dimension, MiCellFilterIjk filter)
    {
        MiTopologyIjk topology = this.mesh.getTopology();
        // The clamped range is written into cellRange, and every later step works from that
        // instead of the raw arguments.
        IjkRangeUtils.clampRange(topology, begin, end, dimension, this.cellRange);
        // The filter is not part of this comparison. A new filter with the same range skips the
        // range rebuild and reaches the builder only through buildSurface.
        if (this.cellExtractor.differsFrom(this.cellRange[0], this.cellRange[1], dimension))
        {
            // The existing ranges box is passed in to be filled rather than allocated again.
            IndexBoxIjk ranges = IjkRangeUtils.createSubRange(
                    this.cellRange, topology, dimension, this.ranges);
            // Clearing first leaves the builder with exactly one range, the box from begin to end.
            this.surfaceMeshBuilder.clearRanges();
            int[] ibegin = ranges.getMin();
            int[] iend = ranges.getMax();
            this.surfaceMeshBuilder.addRange(
                    ibegin[0], ibegin[1], ibegin[2],
                    iend[0], iend[1], iend[2]);
            this.cellExtractor.setSlab(this.cellRange[0], this.cellRange[1], dimension, filter);
        }
        // Runs on every call whether or not the range changed. The second argument is true only
        // when the requested end, before clamping, is 0.
        return this.surfaceMeshBuilder.buildSurface(filter, end == 0);
    }

    public MeXScalardSetI extractScalars(MiScalardSetIjk set)
    {
        return this.surfaceMeshBuilder.extractScalarByCell(set);
    }

    public MeXVec3dSetI extractVectors(MiVec3dSetIjk set)
    {
        return this.surfaceMeshBuilder.extractVec3ByCell(set);
    }

    @Override
    public void onChanged()
    {
        // Making the slab state differ from any range makes the next extractSurface rebuild the
        // range.
        this.cellExtractor.invalidate();
    }

    public MeXSurfaceMeshUnstructured<
            MeXSurfaceCell,
            MeXSurfaceTopologyExplicitI<MeXSurfaceCell>,
            MeXGeometryI> getSurfaceMesh()
    {
        return this.surfaceMeshBuilder.getResultMesh();
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback callback)
    {
        this.surfaceMeshBuilder.setExtractorCallback(callback);
    }

    public SlabState cellExtractor;
    /**
     * Public and initially null. It must be assigned before extractSurface, the extract methods,
     * getSurfaceMesh or setExtractorCallback are called.
     */
    public AbstractSurfaceExtractor<Topology> surfaceMeshBuilder = null;
    private int[] cellRange = new int[2];
}
