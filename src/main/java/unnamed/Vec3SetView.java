package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;

public class Vec3SetView extends SizedDataSet implements MiVec3dSetI {
    private MiVec3dSetIj source;

    @Override
    public double[] get(long index) {
        return source.get(indexI(index), indexJ(index));
    }

    public Vec3SetView(MiVec3dSetIj source, long countI, long countJ) {
        super(source, countI, countJ);
        this.source = source;
    }
}
