package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshUnstructuredI;
import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyI;

import java.util.ArrayList;

/**
 * Class to hold an extracted mesh, ie a surface or line mesh
 * 
 * @param <InputCellT>
 *            the type of the cells in the input mesh
 * @param <CellT>
 *            the type of the cells in the extracted mesh
 * @param <TopologyT>
 *            the type of the topology cells in the extracted mesh
 */
public abstract class AbstractExtractedMesh<InputCellT extends MiCell, CellT extends MiCell, TopologyT extends MiTopologyExplicitI<CellT>>
		extends MeshDataSets<MeXGeometryI> implements MiMeshUnstructuredI<CellT, TopologyT, MeXGeometryI> {

	public ArrayList<Long> nodeIds;

	/**
	 * Input topology
	 */
	public MiTopologyExplicitI<InputCellT> topology;

	/**
	 * Version of the node map that satisfies the requirement to provide a
	 * matching geometry for our topology
	 */
	public NodeMapGeometry nodeMap;

	/**
	 * Create an extracted surface mesh
	 * 
	 * @param topology
	 *            the input mesh
	 */
	public AbstractExtractedMesh(MiTopologyExplicitI<InputCellT> topology) {

		this.topology = topology;
		nodeMap = new NodeMapGeometry();
		nodeIds = new ArrayList<Long>();
	}

	@Override
	public void clear() {
		super.clear();
		nodeMap.clearPoints();
		nodeIds.clear();
	}

	/**
	 * Supply data for a data set by reference to the input data set, unless
	 * it is already up to date
	 * 
	 * @param input
	 *            the input data set
	 * @param output
	 *            the data set to update
	 */
	@SuppressWarnings("unchecked")
	private <D, E extends MiDataSetI> void updateData(DerivedDataSet<D, E> input, AbstractCellData<D> output) {
		if (!output.isUpToDate(getTopology().getTimeStamp(), input.getTimeStamp())) {

			fillData(input, output);

			output.setTimeStamps(getTopology().getTimeStamp(), input.getTimeStamp());

		}
	}

	public void updateGeometry(MiGeometryI input) {

		MiTopologyExplicitI<? extends MiCell> topo = getTopology();

		for (int i = (int) topo.getBeginNodeId(); i != topo.getEndNodeId(); ++i) {
			long id = nodeMap.getId(i);
			if (id != -1)
				nodeMap.setCoord(i, input.getCoord(id));
		}

		nodeMap.markModified();
	}

	@Override
	public MeXGeometryI getGeometry() {
		return nodeMap;
	}

	public MeXVec3dSetI extractVec3Set(MiVec3dSetI source) {
		Vec3dDataAdapter adapter = new Vec3dDataAdapter(source);
		VectorDataSet result = findVec3Set(source, source.getBinding());
		updateData(adapter, result);
		return result;
	}

	public MeXScalardSetI extractScalarSet(MiScalardSetI source) {
		ScalarDataAdapter adapter = new ScalarDataAdapter(source);
		DoubleScalarSet result = findScalarSet(source, source.getBinding());
		updateData(adapter, result);
		return result;
	}

	public <D, E extends MiDataSetI> void fillData(DerivedDataSet<D, E> input, DataSink<D> output) {

		if (input.getBinding() == DataBinding.PER_NODE) {
			/**
			 * Copy the node order from the node map, converting to nodal
			 * references to the input.
			 */
			long size = nodeMap.getSize();
			int isize = (int) size;
			output.setSize(isize);

			for (int i = 0; i < isize; ++i) {
				long nodeId = nodeMap.getId(i);
				if (nodeId == -1) {
					throw new UnsupportedOperationException(DataSetCollection.decryptString(""));
				}
				output.setValue(i, input.computeValue(nodeId));
			}
		} else {
			/**
			 * In this case the incoming data is cell-based, so each extracted
			 * cell takes the value of its input cell.
			 */
			long size = getTopology().getNumCells();

			int isize = (int) size;
			output.setSize(isize);

			for (int i = 0; i < isize; ++i) {

				MeXTopologyI topo = (MeXTopologyI) getTopology();

				long inputCellId = topo.getInputCellIdI(i);
				output.setValue(i, input.computeValue(inputCellId));
			}
		}
	}

	public long getNodeCount() {
		return nodeMap.getSize();
	}

	@Override
	public String toString() {

		StringBuffer out = new StringBuffer();
		out.append(getGeometry());

		out.append('\n');
		out.append(getTopology());
		out.append('\n');

		out.append(super.toString());

		return out.toString();

	}

}
