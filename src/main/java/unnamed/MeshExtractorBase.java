/*
 * IJK mesh extractor that keeps a cached cell set in step with the ranges it is given. Range
 * changes and the progress callback are passed to an isosurface extractor delegate, and each range
 * change then invalidates the cell cache; extraction results come straight from that delegate. The
 * constructor assigns only owner, so delegate and cellSet must be set before ranges change or data
 * is extracted.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

public abstract class MeshExtractorBase <Topology extends MiTopologyIjk, Edge extends ScalarAccessor>
extends AbstractRangeSelector<Topology> {

    public IsosurfaceExtractorBase<Topology, Edge> delegate;
    public StampedCellCache cellSet;

    public StampedFunction owner;

    public abstract MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> extract(MiCellFilterIjk selector);

    /**
     * Any change to the range selection makes the cached cell set stale.
     */
    @Override
    public void onChanged(){
        cellSet.invalidate();
    }

    @Override
    public void clearRanges(){
        delegate.clearRanges();
        onChanged();
    }

    public MeshExtractorBase(MiMeshIjk<Topology> mesh, StampedFunction owner){
        super(mesh);
        this.owner = owner;
    }

    @Override
    public void setExtractorCallback(MiExtractorCallback c){
        // Set on this selector and on the delegate, so both report through the same callback.
        super.setExtractorCallback(c);
        delegate.setExtractorCallback(c);

    }

    public MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> getExtract() {

        return delegate.getExtract();
    }

    /**
     * Uses the delegate's latest extraction, so extract should run before this and extractVec3Set.
     */
    public MeXScalardSetI extractScalarSet(MiScalardSetIjk a) {
        return delegate.extractScalarSet(a);
    }

    @Override
    public void addRange(int minX_, int maxX_, int minY_, int maxY_, int minZ_, int maxZ_) {
        delegate.addRange(minX_, maxX_, minY_, maxY_, minZ_, maxZ_);
        onChanged();
    }

    public MeXVec3dSetI extractVec3Set(MiVec3dSetIjk a) {
        return delegate.extractVec3Set(a);
    }

}
