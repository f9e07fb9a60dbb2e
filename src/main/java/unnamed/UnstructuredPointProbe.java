/*
 * Point probe for unstructured volume meshes. It finds the cell containing a point through a
 * PointLocator built from the same mesh, and stores that cell's id, with -1 meaning no cell.
 * getCell3 later resolves the id through the mesh's explicit topology.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiVolumeTopologyExplicitI;

public class UnstructuredPointProbe<Cell extends MiVolumeCell, Topology extends MiVolumeTopologyExplicitI<Cell>, Geometry extends MiGeometryI>
		extends PointProbe<Cell, Topology, Geometry> {
	private PointLocator<Cell, Topology, Geometry> locator;

	public UnstructuredPointProbe(MiVolumeMeshUnstructured<Cell, Topology, Geometry> mesh) {
		super(mesh);

		locator = new PointLocator<Cell, Topology, Geometry>(mesh);
	}

	@Override
	public MiCell getCell3() {
		// -1 is the id stored when the last setLocation found no cell.
		long id = getCellId();

		if (id == -1)
			return null;

		return ((MiVolumeTopologyExplicitI) mesh.getTopology()).getCell(id);
	}

	@Override
	public String toString() {
		return locator.toString();
	}

	@Override
	public boolean setLocation(double[] coords, MiCellFilterI shape) {

		// A one-element array serves as an out-parameter through which the locator returns the
		// cell id.
		long[] finds = new long[1];
		coord = coords;

		// The previous nodeCoords are handed to the locator, and whatever it returns replaces
		// them.
		nodeCoords = locator.findContainingCell(coords, nodeCoords, shape, finds);
		setCellId(finds[0]);

		return finds[0] != -1;
	}

}
