package unnamed;

import java.util.Arrays;

/**
 * Array-backed sequence of node indices with a current position, used when the indices do not fit
 * in a direct buffer.
 */
public class IntArrayBuffer implements CellIndexSource {
	/** Current position in the array. */
	public int position;

	/** Array of node indices. */
	public int data[];

	@Override
	public boolean isReady() {
		if (data == null) return false;
		return position < data.length;
	}

	@Override
	public void setLimit(int value) {
		position = value;
	}

	@Override
	public int getCount() {
		if (data == null) return 0;
		return data.length;
	}

	@Override
	public boolean isFinished() {
		return false;
	}

	@Override
	public void reset() {
		this.position = 0;
	}

	@Override
	public void setCount(int value) {
		if (data == null) throw new IndexOutOfBoundsException();
		data[position++] = value;
	}

	@Override
	public int nextNodeIndex() {
		if (data == null) throw new IndexOutOfBoundsException();
		return data[position++];
	}

	@Override
	public int[] getNodeIndices() {
		return data;
	}

	/**
	 * Construct a sequence with the specified number of indices.
	 * @param size Number of indices
	 */
	public IntArrayBuffer(int size) {
		this.data = (size == 0) ? null : new int[size];
		this.position = 0;
	}

	/**
	 * Copy constructor. Does not copy the current position.
	 * @param other The sequence to copy.
	 */
	public IntArrayBuffer(IntArrayBuffer other) {
		this.data = (other.data == null) ? null : Arrays.copyOf(other.data, other.data.length);
		this.position = 0;
	}
}
