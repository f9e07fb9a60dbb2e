/*
 * Maintains a flag volume for an IJK cell filter under a read-write lock. grow resets the flags,
 * unmarks every cell the filter rejects while counting them, then clears direction bits between
 * marked cells and their rejected face neighbours. It starts from whichever side needs fewer
 * visits. The count drives getCoverage, and the filter stamp saved at the end lets isUpToDate tell
 * whether the filter has changed since.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

public class RegionGrowingFilter extends FlagVolume {

    private MiCellFilterIjk cellFilter;
    private int cellCount;
    private long filterTimeStamp;

    public double getCoverage() {
        try {
            readLock.lock();
            if (getSize() <= 0) {
                return 0d;
            }
            // Fraction of cells the filter accepted: 100 cells with 25 rejected give 1 - 0.25 =
            // 0.75. An empty volume gives 0 rather than dividing by zero.
            return 1.d - cellCount / (double) getSize();
        } finally {
            readLock.unlock();
        }
    }

    public void grow(int i, int j, int k, StorageLayoutIJK layout) {
        try {
            writeLock.lock();
            // The instance initializer runs at construction, so the reset and the zeroed counter
            // happen before run and under the write lock.
            var builder = new Object() {

                {
                    reset(i, j, k, (byte) -1, layout);
                    cellCount = 0;
                }

                public void run() {
                    IndexBoxIjk box = new IndexBoxIjk(getSizeI(), getSizeJ(), getSizeK());
                    CellIndexVisitor unMark = new CellIndexVisitor() {

                        @Override
                        public void visit(int[] ijk) {
                            if (!cellFilter.acceptCell(ijk[0], ijk[1], ijk[2])) {
                                unmark(ijk);
                                cellCount++;
                            }
                        }
                    };
                    box.forEachCell(unMark, getLayout());
                    if (cellCount > 0) {
                        // Example: of 1000 cells, 300 rejected is under 500, so the pass starts
                        // from the rejected cells; 700 rejected would start from the marked ones
                        // instead.
                        if (cellCount < getSize() / 2) {
                            // few rejected cells: update the marked neighbours of each rejected cell

                            CellIndexVisitor border = new CellIndexVisitor() {
                                private byte[] ordinal;
                                private final int[] ijk = new int[3];

                                @Override
                                public void visit(int[] cell) {
                                    if (!isMarkedLocked(cell)) {
                                        // Checks the six face neighbours and skips any outside the
                                        // sizeI by sizeJ by sizeK box. On each marked neighbour it
                                        // clears the mask that ByteTables gives for direction i.
                                        for (byte i = 0; i < 6; i++) {
                                            ordinal = ByteTables.getRow(i);
                                            ijk[0] = ordinal[0] + cell[0];
                                            ijk[1] = ordinal[1] + cell[1];
                                            ijk[2] = ordinal[2] + cell[2];
                                            if (ijk[0] < 0 || ijk[1] < 0 || ijk[2] < 0
                                                    || ijk[0] >= sizeI || ijk[1] >= sizeJ || ijk[2] >= sizeK) {
                                                continue;
                                            }
                                            if (isMarkedLocked(ijk)) {
                                                byte bitMask = ByteTables.getByteAt(i);
                                                clearBit(ijk, bitMask);
                                            }
                                        }
                                    }
                                }
                            };
                            box.forEachCell(border, getLayout());
                        } else {
                            // many rejected cells: update each marked cell from its rejected neighbours
                            CellIndexVisitor borderReverse = new CellIndexVisitor() {
                                private byte[] ordinal;
                                private final int[] ijk = new int[3];

                                @Override
                                public void visit(int[] cell) {
                                    if (isMarkedLocked(cell)) {
                                        // Works from the marked side: the cell's own bit i is
                                        // cleared whenever its neighbour in direction i is
                                        // unmarked, so only the marked cells need their neighbours
                                        // examined.
                                        for (byte i = 0; i < 6; i++) {
                                            ordinal = ByteTables.getRow(i);
                                            ijk[0] = ordinal[0] + cell[0];
                                            ijk[1] = ordinal[1] + cell[1];
                                            ijk[2] = ordinal[2] + cell[2];
                                            if (ijk[0] < 0 || ijk[1] < 0 || ijk[2] < 0
                                                    || ijk[0] >= sizeI || ijk[1] >= sizeJ || ijk[2] >= sizeK) {
                                                continue;
                                            }
                                            if (!isMarkedLocked(ijk)) {
                                                clearBit(cell, i);
                                            }
                                        }
                                    }
                                }
                            };
                            box.forEachCell(borderReverse, getLayout());
                        }
                    }
                    // An interrupted run leaves both stamps unchanged, so neither isUpToDate nor
                    // the volume stamp reports the partial result as current.
                    if (!Thread.currentThread().isInterrupted()) {
                        filterTimeStamp = cellFilter.getTimeStamp();
                        timeStamp = MxTimeStamp.getTimeStamp();
                    }
                }
            };
            builder.run();
            builder = null;
        } finally {
            writeLock.unlock();
        }
    }

    public boolean isEmpty() {
        try {
            readLock.lock();
            return cellCount > 0;
        } finally {
            readLock.unlock();
        }
    }

    public boolean isUpToDate() {
        try {
            readLock.lock();
            return filterTimeStamp == cellFilter.getTimeStamp();
        } finally {
            readLock.unlock();
        }
    }

    public RegionGrowingFilter(MiCellFilterIjk cellFilter) {
        this.cellFilter = cellFilter;
        // Starts from a stamp of its own, which isUpToDate compares against the filter's stamp
        // until grow records the real one.
        this.filterTimeStamp = MxTimeStamp.getTimeStamp();
    }
}
