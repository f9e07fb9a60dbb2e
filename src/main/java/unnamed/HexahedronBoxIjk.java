/*
 * Supplies the IjkCellCache base with a visitor that computes the axis-aligned bounding box of
 * each hexahedral cell from its eight corner coordinates. It also reports the geometry's storage
 * layout.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiVolumeMeshVertexHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;

public class HexahedronBoxIjk<T extends MiTopologyIjk, G extends MiGeometryHexahedronIjk> extends IjkCellCache<T> {
	private MiVolumeMeshVertexHexahedronIjk<T, G> mesh;

	public HexahedronBoxIjk(MiVolumeMeshVertexHexahedronIjk<T, G> mesh, boolean findLeafs) {
		super(mesh, findLeafs);
		this.mesh = mesh;

		this.fillCallback = new CellVisitor() {
			// One 24-value buffer, x, y, z per corner, allocated once and overwritten on each
			// visit.
			private double[] coords;
			{
				this.coords = new double[8 * 3];
			}

			@Override
			public void visit(int i, int j, int k, BoundingBox cellBounds) {
				HexahedronBoxIjk.this.mesh.getGeometry().getCellCoords(i, j, k, this.coords);
				// Min and max start at corner 0, so the loop compares only corners 1 to 7.
				double minX = this.coords[0];
				double minY = this.coords[1];
				double minZ = this.coords[2];
				double maxX = this.coords[0];
				double maxY = this.coords[1];
				double maxZ = this.coords[2];

				// coordI points at the corner's x, with y and z at +1 and +2; for example corner 5
				// uses entries 15, 16 and 17.
				for (int nodeI = 1; 8 > nodeI; ++nodeI) {
					int coordI = 3 * nodeI;
					if (minX > this.coords[coordI]) {
						minX = this.coords[coordI];
					}

					if (maxX < this.coords[coordI]) {
						maxX = this.coords[coordI];
					}

					if (minY > this.coords[coordI + 1]) {
						minY = this.coords[coordI + 1];
					}

					if (maxY < this.coords[coordI + 1]) {
						maxY = this.coords[coordI + 1];
					}

					if (minZ > this.coords[coordI + 2]) {
						minZ = this.coords[coordI + 2];
					}

					if (maxZ < this.coords[coordI + 2]) {
						maxZ = this.coords[coordI + 2];
					}
				}

				cellBounds.setBounds(minX, minY, minZ, maxX, maxY, maxZ);
			}
		};
	}

	@Override
	public StorageLayoutIJK getStorageLayout() {
		return this.mesh.getGeometry().getStorageLayout();
	}
}
