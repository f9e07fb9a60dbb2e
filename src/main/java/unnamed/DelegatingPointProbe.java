/*
 * Implements the IJK hexahedron point probe by forwarding each overridden call to one
 * HexahedronInterpolator, which is built from the mesh in the constructor. The probe keeps no
 * state of its own. The extractor callback, the cell ranges, the located cell and the value
 * lookups all live in the interpolator. setLocation and moveLocation therefore change what the
 * later getValue, getCellId and isFound calls report.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.MiExtractorCallback;
import com.calnedor.meshvizxlm.extractors.pointprobe.MiPointProbeHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;

public class DelegatingPointProbe<T extends MiHexahedronTopologyExplicitIjk, G extends MiGeometryI> extends
		MiPointProbeHexahedronIjk {
	/**
	 * Assigned only in the constructor, so every forwarded call works on the same interpolator
	 * state.
	 */
	private HexahedronInterpolator<T, G> interpolator;

	@Override
	public void setExtractorCallback(MiExtractorCallback callback) {
		interpolator.setExtractorCallback(callback);
	}

	@Override
	public void addCellRange(int ida, int idb, int idc, int ida0, int idb0, int idc0) {
		// The six range indices are passed through in the same order, with no checking here.
		interpolator.addRange(ida, idb, idc, ida0, idb0, idc0);
	}

	@Override
	public String toString() {
		return interpolator.toString();
	}

	@Override
	public double[] getValue(MiVec3dSetI spc) {
		// I-indexed data sets go through interpolateVector and interpolateScalar, while the IJK
		// overloads further down use getVec3Value and getScalarValue instead.
		return interpolator.interpolateVector(spc);
	}

	@Override
	public void clearCellRanges() {
		interpolator.clearRanges();
	}

	@Override
	public int[] getCellId() {
		return interpolator.getCellIjk();
	}

	@Override
	public double getValue(MiScalardSetI spc) {
		return interpolator.interpolateScalar(spc);
	}

	@Override
	public boolean moveLocation(double[] coords, int region, int axis, int dir, MiCellFilterIjk shape) {
		// Maps the region, axis and direction arguments one-to-one onto findNear, and returns its
		// found flag.
		return interpolator.findNear(coords, region, axis, dir, shape);
	}

	public DelegatingPointProbe(MiVolumeMeshHexahedronIjk<T, G> mesh) {
		super();

		// The interpolator must exist before any override runs, because every method dereferences
		// it.
		interpolator = new HexahedronInterpolator<T, G>(mesh);
	}

	@Override
	public double getValue(MiScalardSetIjk spc) {
		return interpolator.getScalarValue(spc);
	}

	@Override
	public boolean isFound() {
		return interpolator.hasCell();
	}

	@Override
	public double[] getValue(MiVec3dSetIjk spc) {
		return interpolator.getVec3Value(spc);
	}

	@Override
	public boolean setLocation(double[] coords, MiCellFilterIjk shape) {
		return interpolator.find(coords, shape);
	}

}
