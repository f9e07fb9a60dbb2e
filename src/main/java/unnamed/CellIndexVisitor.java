/*
 * Receives one visited cell position per call, as an index array.
 */
package unnamed;

public interface CellIndexVisitor {

	public void visit(int[] position) ;
	
}
