/*
 * Base for polygon cells that forwards the area, longest-edge size, normal and point-inside tests
 * to MxPolygonCellExtract, passing itself as the cell. It stores one long value, which the index
 * constructor sets and getIndex returns.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public abstract class PolygonCell extends AbstractCell implements SurfaceCellIndex {
    public long pointCount;

    @Override
    public long getIndex() {
        return this.pointCount;
    }

    @Override
    public double getArea(MiGeometryI geometry) {
        return MxPolygonCellExtract.getArea(geometry, this);
    }

    /**
     * The relative size is the length of the polygon's longest edge.
     */
    @Override
    public double getRelativeSize(MiGeometryI geometry) {
        return MxPolygonCellExtract.getLongestEdgeLength(geometry, this);
    }

    @Override
    public SbVec3d getNormal(MiGeometryI geometry) {
        return MxPolygonCellExtract.getNormal(geometry, this);
    }

    @Override
    public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] paramCoords) {
        return MxPolygonCellExtract.isPointInsideCell(geometry, this, point, paramCoords);
    }

    public PolygonCell() {
    }

    public PolygonCell(long index) {
        this.pointCount = index;
    }
}
