/*
 * Adapts any MiGeometry to the MeXGeometry interface. The timestamp always passes through to the
 * wrapped object. The bounding-box calls work only when the wrapped object also implements
 * MeXGeometry.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.geometry.MiGeometry;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometry;

/**
 * Wrapper for extended geometry interfaces.
 *
 */
public class GeometryWrapper implements MeXGeometry {

	private MiGeometry geometry;
	
	public GeometryWrapper(MeXGeometry geometry) {
		this.geometry = geometry;
	}

	public GeometryWrapper(MiGeometry geometry) {
		this.geometry = geometry;
	}

	@Override
	public long getTimeStamp() {
		return geometry.getTimeStamp();
	}

	@Override
	public double[] getMin() {
		// A plain MiGeometry fails the cast, and the resulting ClassCastException is rethrown as
		// UnsupportedOperationException.
		try {
			MeXGeometry extendedGeometry = (MeXGeometry) geometry;
			return extendedGeometry.getMin();
		} catch (ClassCastException e) {
			throw new UnsupportedOperationException();
		}
	}

	@Override
	public double[] getMax() {
		try {
			MeXGeometry extendedGeometry = (MeXGeometry) geometry;
			return extendedGeometry.getMax();
		} catch (ClassCastException e) {
			throw new UnsupportedOperationException();
		}
	}

}
