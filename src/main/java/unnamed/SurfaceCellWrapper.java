/*
 * Adds area and normal queries to a delegated surface cell, computing both with the library's
 * polygon extract helpers on the wrapped cell.
 */
package unnamed;

import com.calnedor.inventor.SbVec3d;
import com.calnedor.meshvizxlm.extractors.cell.MxPolygonCellExtract;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;

/**
 * Wraps a surface cell to add the additional surface cell abilities used by the 
 * data extractor.
 */
public class SurfaceCellWrapper extends DelegatingCell implements MeXSurfaceCell{
	/**
	 * Wraps a null cell.
	 */
	public SurfaceCellWrapper() {
		super(null);
	}

	public SurfaceCellWrapper(MiSurfaceCell source) {
		super(source);
	}
	
	/**
	 * The delegated cell is cast to MiSurfaceCell, so a non-surface cell here throws
	 * ClassCastException.
	 */
	@Override
	public double getArea(MiGeometryI geometry) {
		return MxPolygonCellExtract.getArea(geometry, (MiSurfaceCell) cell);
	}

	@Override
	public SbVec3d getNormal(MiGeometryI geometry) {
		return MxPolygonCellExtract.getNormal(geometry, (MiSurfaceCell) cell);
	}
}
