/*
 * Vector set seen through a linear index: get turns the index into i, j, k and reads that entry
 * from the IJK source set.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

public class SubsetVec3dSet extends IndexedDataSet implements MiVec3dSetI {

    @Override
    public double[] get(long idx) {
        // indexToCoords fills dims, which then holds the i, j, k used for the read below.
        indexToCoords(idx, dims);
        MiVec3dSetIjk set = (MiVec3dSetIjk)source;
        return set.get(dims[0], dims[1], dims[2]);
    }

    public SubsetVec3dSet(MiVec3dSetIjk source, int maxX, int maxY, int maxZ) {
        super(source, maxX, maxY, maxZ);
    }

}
