/*
 * Shifts I-J coordinate lookups on another geometry by fixed offsets, keeping its own time stamp,
 * which setOffset renews when the offsets or the source stamp change.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

public class OffsetGeometryIj implements MiGeometryIj {
	private MiGeometryIj geometry;
	private long offsetI;
	private long offsetJ;
	private long timeStamp;
	private long sourceTimeStamp;

	@Override
	public double[] getCoord(long i, long j) {
		// With offsetI 2 and offsetJ 1, point (0, 0) reads the source at (2, 1).
		return geometry.getCoord(i + offsetI, j + offsetJ);
	}

	public OffsetGeometryIj(MiGeometryIj geometry) {
		this.geometry = geometry;
		this.offsetI = 0;
		this.offsetJ = 0;
		this.timeStamp = MxTimeStamp.getTimeStamp();
		this.sourceTimeStamp = geometry.getTimeStamp();
	}

	@Override
	public long getTimeStamp() {
		return timeStamp;
	}

	/**
	 * Sets offsets. The length of the array should be 3.
	 * 
	 * @param offset
	 *            offsets
	 */
	public void setOffset(long[] offset) {
		long newI, newJ;
		// A null array resets both offsets to 0; otherwise elements 0 and 2 are read.
		if (offset == null) {
			newI = 0;
			newJ = 0;
		} else {
			newI = offset[0];
			newJ = offset[2];
		}
		if (offsetI != newI || offsetJ != newJ) {
			this.offsetI = newI;
			this.offsetJ = newJ;
			timeStamp = MxTimeStamp.getTimeStamp();
		}
		// The source stamp is compared only here, so getTimeStamp misses source changes until
		// setOffset runs again.
		long sourceTimeStamp = geometry.getTimeStamp();
		if (this.sourceTimeStamp != sourceTimeStamp) {
			this.sourceTimeStamp = sourceTimeStamp;
			timeStamp = MxTimeStamp.getTimeStamp();
		}
	}
}
