/*
 * Gives input node ids compact indices while cells are added. It then turns that map into an id
 * array ordered by index and, when a geometry was set, copies those nodes' coordinates. resize
 * must run before mapIndices because it creates the map, and finishNodeIndex drops the map again.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class NodeIndexMapping extends ExtractorBase {

	/**
	 * The allocator for node IDs
	 */
	private HashMap<Long, Integer> indexMap;

	/**
	 * Version of the geometry to add to the node map when complete
	 */
	private MiGeometryI geometry;

	/**
	 * Current set of node ids
	 */
	private long[] nodeIds;

	public <D, E extends MiDataSetI> void writeData(DerivedDataSet<D, E> input, AbstractCellData<D> output) {

		// Copy the values of the mapped input nodes into the output

		assert (input.getBinding() == DataBinding.PER_NODE);

		// Before finishNodeIndex, or after reset, there are no ids, so the output is emptied.
		if (nodeIds == null) {
			output.clear();
		} else {

			int numIds = nodeIds.length;

			output.setSize(numIds);

			for (int i = 0; i < numIds; ++i) {
				long nodeId = nodeIds[i];
				output.setValue(i, input.computeValue(nodeId));
			}
		}
	}

	public NodeIndexMapping(NodeIndexMapping other) {
		super(other);
		indexMap = null;
		geometry = other.geometry;
		// The copy gets its own id array but shares the geometry, and it needs resize before it
		// can map again.
		nodeIds = other.nodeIds == null ? null : Arrays.copyOf(other.nodeIds, other.nodeIds.length);
	}

	public NodeIndexMapping() {
		geometry = null;
		indexMap = null;
		nodeIds = null;
	}

	@Override
	public void resize(int estimated) {
		// Replaces any earlier map and its assignments; estimated is only the initial capacity.
		indexMap = new HashMap<Long, Integer>(estimated);
	}

	public void setGeometry(MiGeometryI geometry) {
		this.geometry = geometry;
	}

	public void addCoords(MiGeometryI input) {

		// Requires finishNodeIndex to have filled nodeIds.
		int size = nodeIds.length;

		super.resize(size);

		if (size > 0) {
			for (long nodeId : nodeIds) {
				double[] c = input.getCoord(nodeId);
				addPoint(c[0], c[1], c[2]);
			}
		}
	}

	public void mapIndices(long inputIds[], int indices[]) {

		int size = inputIds.length;

		for (int i = 0; i < size; ++i) {

			long id = inputIds[i];

			Integer mappedIndex = indexMap.get(id);
			boolean found = (mappedIndex != null);

			if (!found) {
				// A new id gets the current map size, so indices are dense in first-seen order;
				// ids 42, 7, 42 give 0, 1, 0.
				int index = indexMap.size();
				indices[i] = index;
				indexMap.put(id, index);
			} else {
				int index = mappedIndex;
				indices[i] = index;
			}
		}
	}

	@Override
	public void reset() {
		super.reset();
		indexMap = null;
		nodeIds = null;
		geometry = null;
	}

	@Override
	public void finishNodeIndex() {

		// Because the indices run densely from 0 to size-1, each array slot is written exactly
		// once.
		nodeIds = new long[indexMap.size()];
		for (Map.Entry<Long, Integer> entry : indexMap.entrySet()) {
			long id = entry.getKey();
			nodeIds[entry.getValue()] = id;
		}
		indexMap = null;

		if (geometry != null) {
			addCoords(geometry);
		}

	}

}
