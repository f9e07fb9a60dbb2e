/*
 * Holds an optional geometry and an owning IndexMapping together with a stamp taken from
 * MxTimeStamp at construction. touch() takes a new stamp, so a caller comparing stamps can tell
 * the entry has changed.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

public class GeometryStamp {
	private IndexMapping owner = null;
	private MiGeometryI geometry = null;
	private long timeStamp;
	public void setOwner(IndexMapping owner) {
		this.owner = owner;
	}

	public void touch() {
		timeStamp = MxTimeStamp.getTimeStamp();
	}

	public long getTimeStamp() {
		return timeStamp;
	}

  public GeometryStamp() {
    timeStamp = MxTimeStamp.getTimeStamp();
  }

  public IndexMapping getOwner() {
    return owner;
  }

  public MiGeometryI getGeometry() {
    return geometry;
  }

  public void setGeometry(MiGeometryI geometry) {
    this.geometry = geometry;
  }
}
