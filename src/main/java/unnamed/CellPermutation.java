/*
 * Tracks a cell's node ordering together with an orientation bit mask and keeps derived lists in
 * step with it. pairIds expands each node id through getFirst and getSecond, faceNodes is a
 * reordered copy of the nodes, and facePairs expands faceNodes the same way. setNodes, rotate and
 * rebuild are the mutating entry points, and each ends by recomputing both pair lists. A -1 entry
 * acts as a run separator and is never mapped or expanded. Subclasses supply the vertex count, the
 * rotation count and the getFirst/getSecond lookups.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public abstract class CellPermutation implements Cloneable {
    public int orientation;
    public int rotations;
    public List<Integer> nodeIds;
    public List<Integer> auxNodes;
    public List<Integer> pairIds;
    public List<Integer> faceNodes;
    public List<Integer> facePairs;
    /**
     * Starts with five empty lists and with orientation and rotations both 0.
     */
    public CellPermutation() {
        pairIds = new ArrayList<Integer>();
        facePairs = new ArrayList<Integer>();
        nodeIds = new ArrayList<Integer>();
        faceNodes = new ArrayList<Integer>();
        auxNodes = new ArrayList<Integer>();
    }
    public CellPermutation(int rotations, int orientation) {
        this();
        this.orientation = orientation;
        this.rotations = rotations;
    }

    public abstract CellPermutation getRotated(int length);

    public abstract CellPermutation getMirrored(int length);

    public abstract int vertexCount();

    public abstract int getFirst(int index);

    public abstract int getSecond(int index);

    public abstract int rotationCount();

    public int getOrientation() {
        return orientation;
    }

    public void setOrientation(int value) {
        orientation = value;
    }

    public List<Integer> getAuxNodes() {
        return auxNodes;
    }

    /**
     * Copies the contents into the existing list, so a list obtained earlier from getAuxNodes
     * stays the live one.
     */
    public void setAuxNodes(List<Integer> nodes) {
        auxNodes.clear();
        auxNodes.addAll(nodes);
    }

    public List<Integer> getNodeIds() {
        return nodeIds;
    }

    /**
     * Order matters: pairIds come from the new nodes, faceNodes are rebuilt from them, and only
     * then can facePairs be derived from faceNodes.
     */
    public void setNodes(List<Integer> nodeIds) {
        this.nodeIds.clear();
        this.nodeIds.addAll(nodeIds);
        updatePairIds();
        permuteFaceNodes(nodeIds);
        updateFacePairs();
    }

    public List<Integer> getPairIds() {
        return pairIds;
    }

    /**
     * Permutes orientation bits according to given rotation map. Adjusts node
     * order to match new orientation.
     *
     * @param nodes           number of times each map is applied
     * @param facePermuation  map applied to the orientation bit indices
     * @param nodePermutation map applied to the node ids
     */
    public void rotate(int nodes,
                final int[] facePermuation,
                int[] nodePermutation) {
        // Each set bit i among the low rotationCount() bits moves to the bit reached by following
        // facePermuation nodes times. Bits at or above rotationCount() are dropped. Example:
        // orientation 0b101, nodes 1 and facePermuation starting {1, 2, 0} send bit 0 to 1 and bit
        // 2 to 0, giving 0b011 = 3.
        int numBits = rotationCount();
        int value = 0;
        int unit = 1, mapped;

        for (int i = 0; i < numBits; ++i, unit <<= 1) {
            if ((orientation & unit) == 0) {
                continue;
            }
            mapped = i;
            for (int j = 0; j < nodes; ++j) {
                mapped = facePermuation[mapped];
            }
            value |= 1 << mapped;
        }
        setOrientation(value);
        // Ids are remapped in place in both nodeIds and faceNodes, so faceNodes is not rebuilt
        // from nodeIds here. The pair lists are then refreshed from the remapped ids.
        remapNodes(nodes, nodePermutation);
        updatePairIds();
        updateFacePairs();
    }

    /**
     * Applies rotationMap nodes times to each id; e.g. map {2, 0, 1} applied twice sends 0 to 2
     * and then to 1. -1 markers are skipped, and every other id must be a valid index into
     * rotationMap.
     */
    private void remapNodes(int nodes, int[] rotationMap) {
        int length = nodeIds.size();
        int value, current;

        for (int i = 0; i < length; ++i) {
            current = nodeIds.get(i);
            if (current == -1) {
                continue;
            }

            value = current;
            for (int j = 0; j < nodes; ++j) {
                value = rotationMap[value];
            }
            nodeIds.set(i, value);
        }

        for (int i = 0, length2 = faceNodes.size(); i < length2; ++i) {
            current = faceNodes.get(i);
            if (current == -1) {
                continue;
            }
            value = current;
            for (int j = 0; j < nodes; ++j) {
                value = rotationMap[value];
            }
            faceNodes.set(i, value);
        }
    }

    /**
     * A -1 node adds a single -1 and any other node adds two entries, so the sizes differ by more
     * than a factor of two when markers are present; e.g. [5, -1, 7] yields five entries.
     */
    public void updatePairIds() {
        List<Integer> inputList = nodeIds;
        List<Integer> outputList = pairIds;

        outputList.clear();
        for (int i : inputList) {
            if (i == -1) {
                outputList.add(i);
            } else {
                outputList.add(getFirst(i));
                outputList.add(getSecond(i));
            }
        }
    }

    /**
     * Same expansion as updatePairIds, applied to faceNodes and written into facePairs.
     */
    public void updateFacePairs() {
        List<Integer> pairIds;

        pairIds = facePairs;
        pairIds.clear();
        for (int nodeId : this.faceNodes) {
            if (nodeId == -1) {
                pairIds.add(-1);
            } else {
                pairIds.add(getFirst(nodeId));
                pairIds.add(getSecond(nodeId));
            }
        }
    }

    public List<Integer> getFacePairs() {
        return facePairs;
    }

    /**
     * Swaps node numbering to match normalized face node labeling.
     *
     * @param nodeIds  set of node ids to permute
     */
    public void permuteFaceNodes(final List<Integer> nodeIds) {
        // Works on a copy and overwrites chosen slots from the input list, so the input list is
        // never reordered. Four or eight entries turn [a,b,c,d,...] into [a,b,d,c,...]. Five
        // entries [a,b,c,d,e] become [a,b,d,e,c], and six [a,b,c,d,e,f] become [a,b,d,f,e,c].
        // Lengths other than 4, 5, 6, 8 and 9 keep input order.
        faceNodes.clear();
        faceNodes.addAll(nodeIds);
        int length = faceNodes.size();

        switch (length) {
            case 4:
            case 8:
                faceNodes.set(2, nodeIds.get(3));
                faceNodes.set(3, nodeIds.get(2));
                break;
            case 5:
                faceNodes.set(2, nodeIds.get(3));
                faceNodes.set(3, nodeIds.get(4));
                faceNodes.set(4, nodeIds.get(2));
                break;
            case 6:
                faceNodes.set(2, nodeIds.get(3));
                faceNodes.set(3, nodeIds.get(5));
                faceNodes.set(4, nodeIds.get(4));
                faceNodes.set(5, nodeIds.get(2));
                break;
            case 9:
                // With nine entries, slot 3 picks the layout. If slot 3 is -1, only slots 6 to 8
                // rotate left; otherwise slots 2/3 and 7/8 are swapped.
                if (faceNodes.get(3) == -1) {
                    faceNodes.set(6, nodeIds.get(7));
                    faceNodes.set(7, nodeIds.get(8));
                    faceNodes.set(8, nodeIds.get(6));
                } else {
                    faceNodes.set(2, nodeIds.get(3));
                    faceNodes.set(3, nodeIds.get(2));
                    faceNodes.set(7, nodeIds.get(8));
                    faceNodes.set(8, nodeIds.get(7));
                }
                break;
        }
    }

    public void rebuild() {
        // Orientation becomes vertexCount(), and nodeIds is reordered in place by shiftRotation
        // before faceNodes is derived from it. compactNodes then renumbers auxNodes, and the pair
        // lists are rebuilt last from the final node lists.
        setOrientation(vertexCount());
        shiftRotation(nodeIds);
        permuteFaceNodes(nodeIds);
        compactNodes();
        updatePairIds();
        updateFacePairs();
    }

    /**
     * Each list is copied into a new ArrayList, so the clone and the original can be mutated
     * independently.
     */
    public Object clone() {
        CellPermutation clone = null;
        try {
            clone = (CellPermutation) super.clone();
            clone.nodeIds = new ArrayList<Integer>(nodeIds);
            clone.pairIds = new ArrayList<Integer>(pairIds);
            clone.faceNodes = new ArrayList<Integer>(faceNodes);
            clone.facePairs = new ArrayList<Integer>(facePairs);
            clone.auxNodes = new ArrayList<Integer>(auxNodes);
        } catch (CloneNotSupportedException ignore) {
        }
        return clone;
    }

    public abstract CellPermutation getRotatedBy(int length);

    public abstract CellPermutation reversed();

    // Keeps the first entry of each run between -1 markers and swaps the
    // following entries pairwise.
    public void shiftRotation(final List<Integer> nodes) {
        // Works in place. Example: [a,b,c,d,e] becomes [a,c,b,e,d], and [a,b,c,-1,d,e] becomes
        // [a,c,b,-1,d,e], because the single entry after d has no partner.
        int length;
        length = nodes.size();
        boolean firstMode = true;
        int i = 0;

        while (i < length) {
            if (firstMode) {
                i++;
                firstMode = false;
                if (i == length) {
                    return;
                }
            }

            // The pre-increment steps to the next entry, which is swapped with its predecessor
            // only when it exists and is not a -1 marker.
            if (++i != length && nodes.get(i) != -1) {
                Collections.swap(nodes, i, i - 1);
                i++;
            }

            // Passing one or more -1 markers starts a new run, whose first entry is then stepped
            // over without a swap.
            while (i != length && nodes.get(i) == -1) {
                i++;
                firstMode = true;
            }
        }
    }

    private void compactNodes() {
        // With no aux nodes there is nothing to renumber.
        int length2 = auxNodes.size();

        if (length2 == 0) {
            return;
        }

        int length = nodeIds.size();
        int counter = 0;
        List<Integer> moves;
        int current, node;
        moves = new ArrayList<Integer>(length);
        // moves numbers the non -1 nodes 0, 1, 2, ... in order and keeps the -1 markers, mirroring
        // the layout of nodeIds.
        for (int nodeId : nodeIds) {
            node = nodeId;

            if (node == -1) {
                moves.add(-1);
            } else {
                moves.add(counter++);
            }
        }

        // moves is reordered by the same rule used on nodeIds and then loses its -1 markers,
        // leaving compact numbers indexed by position. Three nodes, for example, give [0, 2, 1].
        shiftRotation(moves);

        for (int i = 0; i < length;) {
            node = moves.get(i);
            if (node == -1) {
                moves.remove(i);
                --length;
            } else {
                ++i;
            }
        }

        // Each non -1 aux entry is used as an index into moves and replaced by the number found
        // there, so it must be below the count of non -1 nodes; the list is then reversed. With
        // moves [0, 2, 1], aux [1, 2] becomes [2, 1] and then [1, 2].
        for (int i = 0; i < length2; ++i) {
            current = auxNodes.get(i);
            if (current != -1) {
                auxNodes.set(i, moves.get(current));
            }
        }
        Collections.reverse(auxNodes);
    }
}
