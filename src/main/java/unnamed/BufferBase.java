package unnamed;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

/**
 * Maintains a direct byte buffer in native byte order.
 */
public abstract class BufferBase implements StepCounter {
  public int elementSize;
  public ByteBuffer buffer;

  @Override public void reset() {
    if (buffer != null) { buffer.rewind(); }
  }

  /**
   * @param count max capacity (number of buffer elements)
   * @param eSize element size (bytes)
   */
  public BufferBase(int count, int eSize) {
    elementSize = eSize; // sizeof(T)
    if (count == 0) {
      buffer = null;
    } else {
      int byteCount = count * elementSize;
      // re-allocate as native memory buffer
      if ((null == buffer) || (buffer.capacity() != byteCount)) {
        buffer = ByteBuffer.allocateDirect(byteCount);
        buffer.order(ByteOrder.nativeOrder());
      }
    }
  }

  /**
   * Returns the backing buffer itself, not a copy.
   */
  public ByteBuffer getBuffer() {
    return buffer;
  }

  public BufferBase(BufferBase other) {
    this.elementSize = other.elementSize;
    if (other.buffer == null) {
      this.buffer = null;
    } else {
      this.buffer = ByteBuffer.allocateDirect(other.buffer.capacity());
      this.buffer.order(ByteOrder.nativeOrder());
      other.buffer.rewind();
      this.buffer.put(other.buffer);
    }
  }

  @Override public void setLimit(final int rowCount) {
    // buffer is null if count was initially zero
    if (buffer != null) {
      buffer.position(rowCount * elementSize);
    }
  }

  @Override public int getCount() {
    if (buffer == null) { return 0; }
    return buffer.capacity() / elementSize;
  }

  @Override public boolean isReady() {
    // buffer is null if count was initially zero
    if (buffer != null) {
      return buffer.hasRemaining();
    }
    return false;
  }

  @Override public boolean isFinished() { return true; }
}
