/*
 * Stores one byte of flags per cell of an IJK grid in a three-dimensional array whose dimension
 * order follows the grid's storage layout. Callers pass cells as {i, j, k} arrays, and indexMap
 * picks which component indexes each array dimension. reset or resize must run before any cell
 * access, because the array stays null until then. Read-locked accessors sit beside unlocked
 * variants, and each fill of an allocated array takes a new timestamp.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Per-cell byte flags over an IJK grid, stored in the grid's storage layout,
 * with a read-write lock for concurrent reads.
 */
public class FlagVolume {
  private byte[][][] data;
  public int sizeI, sizeJ, sizeK;
  private StorageLayoutIJK layout;
  /**
   * Maps each storage dimension to the ijk component that indexes it; reset sets it together with
   * the array so the two agree.
   */
  private int[] indexMap;
  // buffer contents are identified by timestamping
  public long timeStamp;

  public final ReadWriteLock rwLock;
  public final Lock writeLock;
  public final Lock readLock;
  /**
   * Bit 6 (value 64) marks a cell; bit 7 (value 128) is the flag bit tested by
   * hasFlagBits.
   */
  public static final byte FLAG_HIDDEN = (byte)128; // bit 7 (8th bit)
  public static final byte MARK_BIT = (byte)64; // bit 6 (7th bit) - general flag
  public static final byte VALUE_MASK = (byte)127; // bits 0-6

  /**
   * Only bit 7 decides the result: a byte with bit 7 set is negative when widened and keeps its
   * high bits after masking with ~127, while 0..127 gives zero. Takes no lock.
   */
  public boolean hasFlagBits(int[] ijk) {
    return (data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]] & ~VALUE_MASK) != 0;
  }

  public static boolean isBitSet(byte flagValue, byte indexBit) {
    return (flagValue & 1 << indexBit) != 0;
  }

  public int getSize() { return sizeI * sizeJ * sizeK; }

  public boolean hasFlagBitsLocked(int[] ijk) {
    try {
      readLock.lock();
      return (data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]] & ~VALUE_MASK) != 0;
    } finally {
      readLock.unlock();
    }
  }

  public static boolean isMarked(byte flagValue) {
    return (flagValue & MARK_BIT) != 0;
  }

  public StorageLayoutIJK getLayout() { return layout; }

  /**
   * Fills with VALUE_MASK (127), which sets bits 0 to 6 and clears bit 7, so every cell then reads
   * as marked, not flagged and not empty.
   */
  public void resize(int newSizeI, int newSizeJ, int newSizeK, StorageLayoutIJK newLayout) {
    reset(newSizeI, newSizeJ, newSizeK, VALUE_MASK, newLayout);
  }

  public int getSizeI() { return sizeI; }

  /**
   * Sets bit 6 and leaves the other bits alone; like unmark, setFlagBits and clearBit, it writes
   * without taking a lock.
   */
  public void mark(int[] ijk) {
    data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]] |= MARK_BIT;
  }

  /**
   * The compound assignment narrows the OR with ~127 back to a byte, so only bit 7 becomes set.
   */
  public void setFlagBits(int[] ijk) {
    data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]] |= ~VALUE_MASK;
  }

  public long getTimeStamp() {
    try {
      readLock.lock();
      return timeStamp;
    } finally {
      readLock.unlock();
    }
  }

  public void unmark(int[] ijk) {
    data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]] &= ~MARK_BIT;
  }

  private void fill(byte fillValue) {
    // Before the first reset there is no array, so nothing is filled and the timestamp keeps its
    // value.
    if (data == null) {
      return;
    }
    Arrays.stream(data).parallel().forEach((byte[][] plane) -> Arrays.stream(plane).forEach((byte[] row) -> Arrays.fill(row, fillValue)));
    timeStamp = MxTimeStamp.getTimeStamp();
  }

  public boolean isEmpty(int[] ijk) {
    try {
      readLock.lock();
      return isEmptyValue(data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]]);
    } finally {
      readLock.unlock();
    }
  }

  public boolean isMarkedLocked(int[] ijk) {
    try {
      readLock.lock();
      return isMarked(data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]]);
    } finally {
      readLock.unlock();
    }
  }

  public byte getMask(int[] ijk) {
    try {
      readLock.lock();
      return data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]];
    } finally {
      readLock.unlock();
    }
  }

  public void clearBit(int[] ijk, byte bitIndex) {
    // Builds a byte with all bits set except bitIndex; for bitIndex 6 this is ~64, which clears
    // only the mark bit.
    byte flagValue = (byte)(~(1 << bitIndex));
    data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]] &= flagValue;
  }

  /**
   * Reallocate if the sizes or the layout changed, then fill all cells.
   *
   * @param sizeNewI      size in I
   * @param sizeNewJ      size in J
   * @param sizeNewK      size in K
   * @param fillValue flags-clear fill value
   * @param newLayout     data-alignment identifier
   */
  public void reset(int sizeNewI, int sizeNewJ, int sizeNewK, byte fillValue, StorageLayoutIJK newLayout) {
    // The array is reallocated only when a size or the layout differs; otherwise it is reused and
    // just refilled.
    if ((sizeNewI != sizeI) || (sizeNewJ != sizeJ) || (sizeNewK != sizeK) || (newLayout != layout)) {
      this.sizeI = sizeNewI;
      this.sizeJ = sizeNewJ;
      this.sizeK = sizeNewK;
      this.layout = newLayout;
      indexMap = NeighborOffsets.getOffsets(newLayout);
      // The allocation order must match indexMap; for example, reset(2, 3, 4, v, JKI) allocates
      // data[3][4][2].
      switch (newLayout) {
        case IJK:
          data = new byte[sizeNewI][sizeNewJ][sizeNewK];
          break;
        case IKJ:
          data = new byte[sizeNewI][sizeNewK][sizeNewJ];
          break;
        case JKI:
          data = new byte[sizeNewJ][sizeNewK][sizeNewI];
          break;
        case JIK:
          data = new byte[sizeNewJ][sizeNewI][sizeNewK];
          break;
        case KIJ:
          data = new byte[sizeNewK][sizeNewI][sizeNewJ];
          break;
        default:
          data = new byte[sizeNewK][sizeNewJ][sizeNewI];
      }
    }
    // Runs whether or not the array was reallocated, so an existing array is refilled with
    // fillValue on every reset.
    fill(fillValue);
  }

  public int getSizeK() { return sizeK; }

  public FlagVolume() {
    this.rwLock = new ReentrantReadWriteLock();
    this.writeLock = rwLock.writeLock();
    this.readLock = rwLock.readLock();
    this.data = null;
    // buffer is initially empty until it is reset
    this.timeStamp = MxTimeStamp.getTimeStamp();
    this.sizeI = this.sizeJ = this.sizeK = 0;
    this.layout = StorageLayoutIJK.UNKNOWN;
    this.indexMap = NeighborOffsets.getOffsets(this.layout);
  }

  public int getSizeJ() { return sizeJ; }

  public boolean isMarkedRaw(int[] ijk) {
    return isMarked(data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]]);
  }

  /**
   * -1 is the byte with all eight bits set, so a cell is empty only when the flag, the mark and
   * every value bit are set.
   */
  public static boolean isEmptyValue(byte flagValue) {
    return flagValue == -1;
  }

  public boolean isBitSetAt(int[] ijk, byte indexBit) {
    try {
      readLock.lock();
      return isBitSet(data[ijk[indexMap[0]]][ijk[indexMap[1]]][ijk[indexMap[2]]], indexBit);
    } finally {
      readLock.unlock();
    }
  }
}
