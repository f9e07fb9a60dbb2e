/*
 * Callback that receives one long array, named cellPair, per call.
 */
package unnamed;

public interface IjIndexVisitor {
    void accept(long[] cellPair);
}
