package unnamed;

import java.util.Arrays;

/**
 * Array-backed floating point sequence with a current position.
 */
public class FloatArrayCursor implements FloatProperty {
	/** Current position in the array. */
	public int position;
	
	/** Array of data values. */
	public float data[];

	@Override
	public boolean isReady() {
		if (data==null) return false;
		return position < data.length - 2;
	}

	@Override
	public float getWeight() {
		if (data==null) throw new IndexOutOfBoundsException();
		return data[position++];
	}

	
	@Override
	public float[] getValues() {
		return data;
	}

	@Override
	public void setLimit(int value) {
		position = value;
	}

	@Override
	public int getCount() {
		if (data==null) return 0;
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
	public void setValue(float value) {
		if (data==null) throw new IndexOutOfBoundsException();
		data[position++] = value;
	}

	/**
	 * Construct a sequence with the specified number of values.
	 * @param strengthCount Intended number of weights/strengths
	 */
	public FloatArrayCursor(int strengthCount) {
		if (strengthCount==0) this.data = null;
		if (this.data==null || this.data.length!=strengthCount) this.data = new float[strengthCount];
		this.position = 0;
	}
	
	/**
	 * Copy constructor. Does not copy the current position.
	 * @param other The sequence to copy.
	 */
	public FloatArrayCursor(FloatArrayCursor other) {
		this.data = (other.data==null) ? null : Arrays.copyOf(other.data, other.data.length);
		this.position = 0;
	}
}
