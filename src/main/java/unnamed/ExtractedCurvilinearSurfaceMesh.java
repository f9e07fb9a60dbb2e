/*
 * Combines the inherited IJ cell topology with a grid of node coordinates, giving a curvilinear
 * surface mesh. Resizing and clearing always act on both parts, so the node grid stays matched to
 * the cell grid.
 */
package unnamed;

import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshCurvilinear;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

public class ExtractedCurvilinearSurfaceMesh extends IjkMesh implements MeXSurfaceMeshCurvilinear<MeXTopologyIj, MeXGeometryIj> {


    public GridGeometry geometry = new GridGeometry();

    public void setPoint(int i, int j, double[] coord) {
        geometry.setCoord(i, j, coord);
    }

    @Override
    public void resize(int i, int j) {
        super.resize(i, j);
        // A grid of i by j cells has one more node in each direction, so 3 by 2 cells need 4 by 3
        // nodes.
        geometry.setSize(i + 1, j + 1);
    }

    @Override
    public String toString() {
        StringBuffer sb = new StringBuffer();
        // The geometry is printed first, followed by the topology text from the parent class.
        sb.append(geometry.toString());
        sb.append('\n');
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public void clearSets() {
        super.clearSets();
        // The parent's clear runs first, so its dead-cell flags and timestamp are reset before the
        // coordinates are dropped.
        geometry.clear();
    }

    @Override
    public MeXGeometryIj getGeometry() {
        return geometry;
    }



}
