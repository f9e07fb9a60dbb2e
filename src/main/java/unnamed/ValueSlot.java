/*
 * Holds one value of type DataT that can be set, weighted, accumulated and read.
 */
package unnamed;

public interface ValueSlot<DataT> {
  void setWithWeight(DataT newValue, double scale);

  DataT getValue();

  void setWeight(double newWeight);

  void setValue(DataT newValue);

  void add(DataT addend);
}
