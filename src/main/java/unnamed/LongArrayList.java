/*
 * Growable array of longs that doubles as an IndexMapping. toSource(i) returns the i-th stored
 * value, and size and getLimit both return the count inherited from ResettableCounter.
 */
package unnamed;

import java.util.Arrays;

public class LongArrayList extends ResettableCounter implements IndexMapping {
  private long[] elements;

  public void add(long value) {
    if (count >= elements.length) {
      // Capacity grows by half plus one: 4 becomes 7, and 0 becomes 1, so a list created with
      // capacity 0 still accepts its first add.
      int capacity = elements.length * 3 / 2 + 1;
      elements = Arrays.copyOf(elements, capacity);
    }
    elements[count] = value;
    ++count;
  }

  public long get(int index) {
    return elements[index];
  }

  @Override
  public long toSource(long index) {
    return elements[(int) index];
  }

  @Override
  public long size() {
    return count;
  }

  @Override
  public String toString() {
    StringBuffer result = new StringBuffer();
    if (count == 0) {
      result.append(LongRange.decryptString(""));
    } else {
      result.append(LongPair.decodeText(""));
      for (int i = 0; i < count; ++i) {
        result.append(elements[i]);
        result.append(LongRange.decryptString(""));
      }
      result.append(LongPair.decodeText(""));
    }
    return result.toString();
  }

  @Override
  public int getLimit() {
    return count;
  }

  public LongArrayList(int initialCapacity) {
    elements = new long[initialCapacity];
  }
}
