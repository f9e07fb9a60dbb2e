/*
 * Maps an index to a source index, across size() indices.
 */
package unnamed;

public interface IndexMapping {
	long toSource(long index);
	long size();
}
