/*
 * Builds compact extracted meshes by renumbering the original node indices of added cells into
 * dense local indices. A caller sets the geometry, opens a pass with beginLines, beginSurfaces or
 * beginVolumes, and adds cells. It then closes the pass with the matching finish method, which
 * copies each used node's coordinates into the point store. The node map is shared across passes
 * and cleared at each begin, so passes must not interleave.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiCell;
import com.calnedor.meshvizxlm.mesh.cell.MiLineCell;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.Map.Entry;
import java.util.TreeMap;

public class NodeIndexRemapper {
    public ExplicitLineTopology cellStore;
    public long currentIndex;
    public MiGeometryI geometry;
    /**
     * Maps each original node index to its local index, with local indices handed out in
     * first-seen order.
     */
    private TreeMap<Long, Integer> nodeIndexMap;
    public NodeMapGeometry pointStore;
    public ExplicitSurfaceTopology surfaceStore;
    public ExplicitSurfaceTopology nodeStore;
    public CellCenterGeometry volumeStore;

    private void writeNodes() {
        // Sizes the point store to the number of distinct nodes before filling it. TreeMap
        // iteration runs by original index, but each coordinate is written to its own local slot.
        this.pointStore.padCoords(this.nodeIndexMap.size());
        for (Entry<Long, Integer> entry : this.nodeIndexMap.entrySet()) {
            int index = entry.getValue().intValue();
            this.pointStore.setCoord(index, this.geometry.getCoord(entry.getKey().longValue()));
        }
    }

    public void beginVolumes(ExplicitSurfaceTopology cellStore2, CellCenterGeometry pointStore2) {
        this.nodeStore = cellStore2;
        this.volumeStore = pointStore2;
        // The volume pass keeps its points in the cell-center geometry. That geometry also becomes
        // the point store used by nodeIndex and writeNodes.
        this.pointStore = pointStore2;
        this.nodeStore.reset();
        this.nodeIndexMap.clear();
    }

    public void finishVolumes() {
        writeNodes();
        this.nodeStore.flush();
    }

    public int addLineCell(MiLineCell cell, MiCell unused) {
        int numNodes = cell.getNumNodes();
        int[] cellIndices = new int[numNodes];
        // Each node is translated through nodeIndex, so a node shared by several cells keeps a
        // single local index.
        for (int i = 0; i < numNodes; i++) {
            cellIndices[i] = nodeIndex(cell.getNodeIndex(i));
        }
        this.cellStore.addLine(cellIndices);
        return 1;
    }

    public void beginLines(ExplicitLineTopology cellStore2, NodeMapGeometry pointStore2) {
        this.cellStore = cellStore2;
        this.pointStore = pointStore2;
        this.cellStore.finish();
        this.nodeIndexMap.clear();
    }

    public void beginSurfaces(ExplicitSurfaceTopology cellStore2, NodeMapGeometry pointStore2) {
        this.surfaceStore = cellStore2;
        this.pointStore = pointStore2;
        this.surfaceStore.reset();
        this.nodeIndexMap.clear();
    }

    public void finishSurfaces() {
        writeNodes();
        this.surfaceStore.flush();
    }

    /**
     * Looks a node up or allocates it. A new node gets the current map size as its index, and its
     * original index is recorded in the point store; for example, nodes 42, 7, 42 map to 0, 1, 0.
     */
    private int nodeIndex(long gatherNode) {
        Long nodeStamp = Long.valueOf(gatherNode);
        Integer index = this.nodeIndexMap.get(nodeStamp);
        boolean isMissing = index == null;
        if (isMissing) {
            int cachedIndex = this.nodeIndexMap.size();
            this.nodeIndexMap.put(nodeStamp, Integer.valueOf(cachedIndex));
            this.pointStore.addId(gatherNode);
            return cachedIndex;
        }
        return index.intValue();
    }

    public int addSurfaceCell(MiSurfaceCell surfaceCell, MiCell unused) {
        int numNodes = surfaceCell.getNumNodes();
        int[] cellIndices = new int[numNodes];
        for (int i = 0; i < numNodes; i++) {
            cellIndices[i] = nodeIndex(surfaceCell.getNodeIndex(i));
        }
        this.surfaceStore.addCell(cellIndices);
        return 1;
    }

    public void setGeometry(MiGeometryI geometry2) {
        this.geometry = geometry2;
        // Resets the running counter whenever a new source geometry is set.
        this.currentIndex = 0;
    }

    public long getCount() {
        return 0L;
    }

    public MiGeometryI getGeometry() {
        return this.geometry;
    }

    public int addVolumeCell(MiVolumeCell unused, MiCell unused2) {
        return 0;
    }

    public NodeIndexRemapper() {
        this.nodeIndexMap = new TreeMap<>();
    }

    public void finishLines() {
        writeNodes();
        this.cellStore.begin();
    }

    // Decodes a string by XOR-ing its characters, from the last one backwards, alternately with two keys.
    public static String decrypt(Object encoded) {
        Object input = encoded;
        int unusedKey = 5 << 4 ^ (2 ^ 5) << (2 ^ 3);
        String text;
        int length = (text = (String) input).length();
        char[] chars = new char[length];
        int secondKey = (3 ^ 5) << 3 ^ 4;
        int next;
        int pos = next = length - (4 ^ 5);
        int firstKey = (3 ^ 5) << 3 ^ (2 ^ 3);
        for (; pos >= 0; pos = next) {
            int current = next;
            char ch = text.charAt(current);
            next--;
            chars[current] = (char) (ch ^ firstKey);
            if (next < 0) {
                break;
            }
            int other = next;
            next--;
            chars[other] = (char) (text.charAt(other) ^ secondKey);
        }
        return new String(chars);
    }
}
