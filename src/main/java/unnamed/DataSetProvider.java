/*
 * Gives access to an input data set and fills values for given cell indices.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSet;

public interface DataSetProvider {

    public MiDataSet getDataSet();

    void fillValues(int[] cellIndices, double[] boundingBoxes);

}
