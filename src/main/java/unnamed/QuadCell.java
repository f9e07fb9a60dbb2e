/*
 * Four-node surface cell that holds its node indices directly. Node positions 0 to 3 follow the
 * argument order given to the constructor or setNodes. The point-in-cell test is handed to the
 * library's quadrangle extract helper.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxQuadrangleCellExtract;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

/**
 * General quadrilateral surface cell.
 */
public class QuadCell extends AbstractCell implements MiSurfaceCell {
	private long firstNode;
	private long secondNode;
	private long thirdNode;
	private long fourthNode;

	/**
	 * Replaces all four nodes; argument order sets positions 0 to 3.
	 */
	public void setNodes(long node1, long node2, long node3, long node4) {
		firstNode = node1;
		secondNode = node2;
		thirdNode = node3;
		fourthNode = node4;
	}

	@Override
	public boolean isPointInsideCell(MiGeometryI geometry, double[] point, double[] tolerance) {
		return MxQuadrangleCellExtract.isPointInsideCell(geometry, this, point, tolerance);
	}


	/**
	 * Any position outside 0 to 3 throws IndexOutOfBoundsException.
	 */
	@Override
	public long getNodeIndex(int index) {
		switch (index) {
			case 0: return firstNode;
			case 1: return secondNode;
			case 2: return thirdNode;
			case 3: return fourthNode;
			default: throw new IndexOutOfBoundsException();
		}
	}
	
	public QuadCell(long firstNode, long secondNode, long thirdNode, long fourthNode) {
		this.firstNode = firstNode;
		this.secondNode = secondNode;
		this.thirdNode = thirdNode;
		this.fourthNode = fourthNode;
	}
	
	/**
	 * Writes the four node indices in order, with a decoded string before each one and one more
	 * after the last.
	 */
	@Override
	public String toString() {
		StringBuffer buffer = new StringBuffer();
		buffer.append(RunningStatistics.decodeString(""));
		buffer.append(firstNode);
		buffer.append(RunningStatistics.decodeString(""));
		buffer.append(secondNode);
		buffer.append(RunningStatistics.decodeString(""));
		buffer.append(thirdNode);
		buffer.append(RunningStatistics.decodeString(""));
		buffer.append(fourthNode);
		buffer.append(RunningStatistics.decodeString(""));
		return buffer.toString();
	}

	@Override
	public int getNumNodes() {
		return 4;
	}

	/**
	 * The default cell has all four node indices set to 0.
	 */
	public QuadCell() {
		this(0, 0, 0, 0);
	}
}
