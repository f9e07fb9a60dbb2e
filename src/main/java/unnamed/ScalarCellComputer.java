/*
 * Produces one scalar per cell vertex by loading the hexahedron's corner coordinates from the IJK
 * geometry and evaluating the function at each corner. There is no backing data set, so getDataSet
 * returns null.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryHexahedronIjk;

public class ScalarCellComputer implements DataSetProvider {

    /**
     * Loads the coordinates of a cell
     */
    private HexahedronCell locator;

    /**
     * Accessor for cell coordinates
     */
    public MiGeometryHexahedronIjk geometry;

    /**
     * Scratch vector
     */
    private Vector3d cellRef;

    /**
     * Evaluator for our static function
     */
    private StampedFunction evaluator;

    @Override
    public void fillValues(int[] cellIndex, double values[]) {
        locator.loadCellCoords(geometry, cellIndex);

        // The length of the caller's array sets how many vertices are read.
        for (int i = 0; i < values.length; ++i) {

            // cellRef is reused scratch, so each vertex overwrites the one before.
            locator.getVertex(i, cellRef);

            values[i] = evaluator.evaluate(cellRef.getX(), cellRef.getY(), cellRef.getZ());
        }
    }

    @Override
    public MiDataSet getDataSet() {
        return null;
    }

    public ScalarCellComputer(MiGeometryHexahedronIjk geometry, StampedFunction evaluator) {
        this.evaluator = evaluator;
        this.geometry = geometry;
        locator = new HexahedronCell();
        cellRef = new Vector3d();
    }
}
