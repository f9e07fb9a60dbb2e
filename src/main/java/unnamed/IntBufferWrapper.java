/*
 * Int view over a byte buffer base that writes and reads ints in sequence, each 4 bytes
 * (Integer.SIZE/8).
 */
package unnamed;

public class IntBufferWrapper extends BufferBase implements CellIndexSource
{
  public IntBufferWrapper(IntBufferWrapper impl)
  {
      super(impl);
  }

  public IntBufferWrapper(int size)
  {
    super(size, Integer.SIZE/8);
  }

  /**
   * Relative putInt moves the buffer position ahead by 4; a missing buffer throws
   * IndexOutOfBoundsException.
   */
  public void setCount(int val)
  {
    if (buffer == null)
      throw new IndexOutOfBoundsException();
    buffer.putInt(val);
  }

  /**
   * Reads at the current position and moves it ahead by 4, so reads follow write order only after
   * the position is moved back.
   */
  public int nextNodeIndex()
  {
    if (buffer == null)
      throw new IndexOutOfBoundsException();
    return buffer.getInt();
  }


  public int[] getNodeIndices() {
    return null;
  }
}
