/*
 * Builds a surface mesh from hexahedral cells, where each hex adds six quad faces and eight nodes
 * of its own at corners scaled by a deform factor. There are two build paths: addCell(int), then
 * addCell for each hex to gather points in lists, then clearTopology to copy them into the
 * geometry; or addNodeCell, then addCellIndexed to write points straight into pre-sized geometry.
 * cellIds maps each output node to its source node index, which updateData uses to fill per-node
 * data; cellOffset is -1 outside a build.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;

public class HexCellMeshBuilder extends AbstractSurfaceMesh {
		private long[] cellIds = null;
		private ArrayList<Double> nodeCoords;
		private ArrayList<Long> nodeIds;
		private final double[] cellCorners;
		/**
		 * Index of the first node of the next hex; face node numbers are shifted by it.
		 */
		private int cellOffset;

		public void addCell(HexCell hexCell, MiGeometryI geometry, double deformScale) {
			long cellIndex = hexCell.getIndex();
			// Local corner numbers from getFaceNodes are shifted by cellOffset, so corner 3 of the
			// second hex becomes node 11.
			for (short n = 0; n < 6; n++) {
				short[] nodes = hexCell.getFaceNodes(n);
				topology.addPendingCell(cellIndex, nodes[0] + cellOffset, nodes[1] + cellOffset,
						nodes[2] + cellOffset, nodes[3] + cellOffset);
			}
			hexCell.getScaledCorners(geometry, deformScale, cellCorners);
			for (int i = 0; i < 8; i++) {
				nodeCoords.add(cellCorners[3 * i]);
				nodeCoords.add(cellCorners[3 * i + 1]);
				nodeCoords.add(cellCorners[3 * i + 2]);
				nodeIds.add(hexCell.getNodeIndex(i));
			}
			cellOffset += 8;
		}

		public void setCell(HexCell cell, int cellIndex, MiGeometryI geometry, double deformScale) {
			cell.getScaledCorners(geometry, deformScale, cellCorners);
			// Each cell owns eight consecutive points, so cell 2 starts at point 16; this
			// overwrites them in place.
			int targetIndex = cellIndex * 8;
			for (int i = 0; i < cellCorners.length; i += 3) {
				this.geometry.setPoint(targetIndex, cellCorners[i], cellCorners[i + 1], cellCorners[i + 2]);
				targetIndex++;
			}
		}

		@Override
		public void clear() {
			super.clear();
			cellIds = null;
			nodeCoords = null;
			nodeIds = null;
			cellOffset = -1;
		}

		@Override
		public void addCell(int numCells) {
			super.addCell(numCells);
			// Counts six faces per hex, so 60 faces give 10 hexes and 80 nodes; integer division
			// drops any remainder.
			int numNodes = (numCells / 6) * 8;
			nodeCoords = new ArrayList<Double>(numNodes * 3);
			nodeIds = new ArrayList<Long>(numNodes);
			cellOffset = 0;
		}

		@Override
		public void clearTopology() {

			if (nodeIds != null) {
				cellIds = new long[nodeIds.size()];
				for (int i = 0; i < cellIds.length; i++) {
					cellIds[i] = nodeIds.get(i);
				}
				nodeIds = null;
			}
			if (nodeCoords != null) {
				// Coordinates are stored flat as x, y, z, so 24 values make 8 points.
				int numPoints = nodeCoords.size() / 3;
				geometry.resize(numPoints);
				for (int i = 0; i < numPoints; i++) {
					int index = i * 3;
					geometry.addPoint(nodeCoords.get(index), nodeCoords.get(index + 1),
							nodeCoords.get(index + 2));
				}
				nodeCoords = null;
			}

			topology.finishBuild((long) cellIds.length);
			cellOffset = -1;
		}

		@Override
		public void addNodeCell(int numCells) {
			int numNodes = (numCells / 6) * 8;
			super.addNodeCell(numCells);
			this.geometry.resize(numNodes);
			nodeCoords = null;
			nodeIds = null;
			cellIds = new long[numNodes];
			cellOffset = 0;
		}

		public void addCellIndexed(HexCell hexCell, MiGeometryI geometry, double deformScale) {
			long cellIndex = hexCell.getIndex();
			for (short n = 0; n < 6; n++) {
				short[] nodes = hexCell.getFaceNodes(n);
				topology.appendCell(cellIndex, nodes[0] + cellOffset, nodes[1] + cellOffset,
						nodes[2] + cellOffset, nodes[3] + cellOffset);
			}
			hexCell.getScaledCorners(geometry, deformScale, cellCorners);
			for (int i = 0; i < 8; i++) {
				this.geometry.addPoint(cellCorners[3 * i], cellCorners[3 * i + 1], cellCorners[3 * i + 2]);
				cellIds[cellOffset + i] = hexCell.getNodeIndex(i);
			}

			cellOffset += 8;
		}

		@Override
		public <DataT, DataSet extends MiDataSetI> void updateData(DerivedDataSet<DataT, DataSet> derivedSet,
				DataSink<DataT> dataSink) {

			// Per-node data reads the source node each output node came from; other bindings go
			// through the topology's input cell id.
			if (derivedSet.getBinding() == DataBinding.PER_NODE) {
				long numCells = cellIds == null ? 0 : cellIds.length;
				dataSink.setSize(numCells);
				for (int c = 0; c < numCells; c++) {
					long nodeIndex = cellIds[c];
					dataSink.setValue(c, derivedSet.computeValue(nodeIndex));
				}
			} else {
				long numCells = topology.getNumCells();
				dataSink.setSize(numCells);
				for (long c = 0; c < numCells; c++) {
					dataSink.setValue(c, derivedSet.computeValue(topology.getInputCellIdI(c)));
				}
			}
		}

		public HexCellMeshBuilder() {
			nodeCoords = null;
			nodeIds = null;
			cellCorners = new double[24];
			cellOffset = -1;
		}
	}
