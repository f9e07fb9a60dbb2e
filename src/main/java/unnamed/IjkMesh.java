/*
 * Stores the per-cell state of a structured IJ mesh on top of IjMeshBase. This covers the cell
 * counts, a dead-cell bit set, an optional map from each cell to its I, J and K input cell ids,
 * and a modification timestamp. resize sets the counts, replaces the dead-cell bits and rebuilds
 * the map when mapping is on. enableInputMapping can be called before or after resize, because
 * each one allocates the map at the current size.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;

import java.util.Arrays;
import java.util.BitSet;

public class IjkMesh
    extends IjMeshBase
{

    /**
     * Its base is the number of cells in I, and it turns an (i, j) pair into the bit position used
     * by deadCells.
     */
    public LinearIndexer indexer = new LinearIndexer(0);
    /**
     * Indexed as [j][i][0..2] for the I, J and K input ids, and -1 means no mapping was set.
     */
    private long[][][] inputCellMap;
    public BitSet deadCells;

    public int numJ;

    public long timeStamp;

    private boolean hasInputMap;
    /**
     * Once any cell has been marked dead this stays true, even after that cell is later set alive
     * again.
     */
    public boolean hasDead = false;

    @Override
    public long getInputCellIdI(long i, long j) {
        // The map is only allocated when mapping is enabled, so this accessor depends on that.
        assert (hasInputCellMapping());
        return inputCellMap[(int) j][(int) i][0];
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public void clearSets() {
        super.clearSets();
        deadCells.clear();
        hasDead = false;
        updateTimeStamp();
    }

    public void updateTimeStamp() {
        timeStamp = MxTimeStamp.getTimeStamp();
    }



    @Override
    public long getInputCellIdK(long i, long j) {
        assert (hasInputCellMapping());
        return inputCellMap[(int) j][(int) i][2];
    }

    @Override
    public long getNumCellsJ() {
        return numJ;
    }

    public void resize(int i, int j) {
        indexer.setBase(i);
        this.numJ = j;
        // When mapping is on, the map is reallocated at the new size, which discards all earlier
        // entries.
        if (hasInputMap) {
            allocateMap(i, j);
        }
        // A new BitSet means every cell starts alive after a resize.
        this.deadCells = new BitSet(i * j);
        updateTimeStamp();
    }

    private void allocateMap(int i, int j) {
        // Every slot starts at -1, so cells that are never set still read as unmapped.
        inputCellMap = new long[j][i][3];
        for (int u = 0; u < j; u += 1) {
            for (int v = 0; v < i; v += 1) {
                Arrays.fill(inputCellMap[u][v], -1);
            }
        }
    }

    public void setDead(long i, long j, boolean value) {
        int index = (int) indexer.linearIndex(i, j);
        // OR-ing in the value keeps the flag set once any cell has been marked dead.
        hasDead |= value;
        deadCells.set(index, value);
    }

    @Override
    public long getNumCellsI() {
        return indexer.getBase();
    }

    public void setInputCells(int i, int j, long[] value){
        // The caller's array is stored by reference in place of the prefilled row, and it should
        // have three entries for I, J and K.
        inputCellMap[j][i] = value;
    }

    @Override
    public boolean hasInputCellMapping() {
        return hasInputMap;
    }

    @Override
    public boolean hasDeadCells() {
        return hasDead;
    }

    @Override
    public boolean isDead(long i, long j) {
        int index = (int) indexer.linearIndex(i, j);
        return deadCells.get(index);
    }

    @Override
    public long getInputCellIdJ(long i, long j) {
        assert (hasInputCellMapping());
        return inputCellMap[(int) j][(int) i][1];
    }

    public void enableInputMapping(boolean enable) {
        // Turning mapping off keeps the old array, but hasInputCellMapping then reports false.
        hasInputMap = enable;
        if (enable) {
            // Allocating here uses the sizes from the last resize, which are 0 by 0 before any
            // resize has run.
            allocateMap((int) indexer.getBase(), numJ);
        }
        updateTimeStamp();
    }

    public IjkMesh() {
        this.deadCells = new BitSet(0);
        this.timeStamp = MxTimeStamp.getTimeStamp();
        this.hasInputMap = false;
    }

}
