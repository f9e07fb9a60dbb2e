/*
 * Keeps one sweeper per mesh in a WeakValueRegistry. Each factory builds a cache for the mesh. If
 * that cache's value is still null, it creates an ExplicitTopologySweeper or a
 * VertexGeometrySweeper and registers it for the mesh. update then drives the shared sweeper,
 * either over one index box or over the whole mesh. It holds the sweeper's lock while doing so, so
 * callers that share a mesh never sweep at the same time.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMesh;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiHexahedronTopologyExplicitIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class HexahedronCache extends WeakValueRegistry {
	public static <Topology extends MiHexahedronTopologyExplicitIjk, Geometry extends MiGeometryI> HexahedronCache createFromMesh(
			MiVolumeMeshHexahedronIjk<Topology, Geometry> mesh) {
		HexahedronCache ret = new HexahedronCache(mesh);

		// A non-null value here means the registry already held a sweeper for this mesh, and that
		// sweeper is reused.
		if (ret.value == null) {
			ret.value = new ExplicitTopologySweeper((MiHexahedronTopologyExplicitIjk) mesh.getTopology());
			register(mesh, ret.value);
		}

		return ret;
	}

	public static <Topology extends MiTopologyIjk, Geometry extends MiGeometryHexahedronIjk> HexahedronCache createFromVertexMesh(
			MiVolumeMeshVertexHexahedronIjk<Topology, Geometry> mesh) {
		HexahedronCache ret = new HexahedronCache(mesh);

		if (ret.value == null) {
			ret.value = new VertexGeometrySweeper(mesh.getGeometry(), mesh.getTopology());
			register(mesh, ret.value);
		}

		return ret;
	}

	public void update(IndexBoxIjk ibox, long threshold, RegionGrowingFilter filter) {

		// The stored value is cast to DeadCellSweeper, so a value of any other type fails here
		// with a ClassCastException.
		DeadCellSweeper sweeper = (DeadCellSweeper) value;

		synchronized (sweeper) {
			// Once the sweeper reports complete, every later update returns at once.
			if (sweeper.isComplete())
				return;

			// A null filter counts as full coverage, so only the box size and the dead fraction
			// decide the path. Example with threshold 1000: a box of volume 250 sweeps only the
			// box, because 250 < 300. A box of volume 500 with coverage 0.9 and dead fraction 0.1
			// runs the full sweep instead.
			double coverage = filter != null ? filter.getCoverage() : 1.0;

			// small boxes, sparse filters or many dead cells: sweep only the box
			if (ibox.volume() < 0.3 * threshold || coverage < 0.3 || sweeper.getDeadFraction() > 0.2) {
				int[] min = ibox.getMin();
				int[] max = ibox.getMax();

				sweeper.sweepRange(min, max, filter);
			} else
				sweeper.runSweep();
		}
	}

	public HexahedronCache(MiMesh parent) {
		super(parent);
	}

	public DeadCellSweeper purgeStale() {
		// Does no work of its own: it only returns the registered value cast to DeadCellSweeper.
		return (DeadCellSweeper) value;
	}

}
