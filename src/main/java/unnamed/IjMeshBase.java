/*
 * Base for an extracted IJ mesh that acts as its own topology and keeps two named collections of
 * data sets, one scalar and one vec3. Sets are looked up by name and binding and created on the
 * first request, so repeated conversions of the same input reuse one output set.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.meshextracted.MeXMeshIj;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXTopologyIj;

/**
 * Contains the scalar and vec3 data-sets of an extracted IJ mesh.
 */
public abstract class IjMeshBase implements MeXMeshIj<MeXTopologyIj>, MeXTopologyIj {

    public DataSetCollection<ScalarDataSet, Double> scalarSets = new DataSetCollection<>();

    @Override
    public String toString() {
        // The output lists each collection as a label and its count, then gives each set a label,
        // its index and the set's own text.
        StringBuffer buffer = new StringBuffer();
        buffer.append(super.toString());
        int numS = getScalarSetCount();
        buffer.append(DataSetCollection.decode(""));
        buffer.append('\n');
        buffer.append(numS);
        buffer.append('\n');
        for (int i = 0; i < numS; i++) {
            MiScalardSetIj scalarSet = getScalarSet(i);
            buffer.append(RunningStatistics.decode(""));
            buffer.append(i);
            buffer.append('\n');
            buffer.append(scalarSet.toString());
        }
        int numV = getVec3SetCount();
        buffer.append(DataSetCollection.decode(""));
        buffer.append('\n');
        buffer.append(numV);
        buffer.append('\n');
        for (int i = 0; i < numV; i++) {
            MiVec3dSetIj vec3Set = getVec3Set(i);
            buffer.append(RunningStatistics.decode(""));
            buffer.append(i);
            buffer.append('\n');
            buffer.append(vec3Set.toString());
        }
        return buffer.toString();
    }

    /**
     * Created in the constructor, while scalarSets is set at its declaration; both are non-null
     * after construction.
     */
    public DataSetCollection<Vec3dDataSet, double[]> vec3Sets;

    @Override
    public MeXTopologyIj getTopology() {
        // The mesh implements the topology interface itself, so it returns itself.
        return this;
    }

    public IjMeshBase() {
        this.vec3Sets = new DataSetCollection<Vec3dDataSet, double[]>();
    }

    public int getScalarSetCount() {
        return scalarSets.getCount();
    }

    public MiScalardSetIj getScalarSet(int i) {
        return scalarSets.<MiScalardSetIj>getDataSetAt(i);
    }

    public MiVec3dSetIj getVec3Set(int i) {
        return vec3Sets.<MiVec3dSetIj>getDataSetAt(i);
    }

    /**
     * Returns the scalar data-set with the name and binding, creating
     * and adding an empty one if there is none.
     */
    public ScalarDataSet findScalarSet(MiScalardSetI set, DataBinding binding) {
        // The lookup uses both name and binding, so a set with the same name but another binding
        // gets its own entry.
        ScalarDataSet dataSet = scalarSets.findDataSet(set.getName(), binding);
        if (dataSet == null) {
            dataSet = new ScalarDataSet(set.getName(), binding);
            // Adding the new set here lets the next call with the same name and binding find it
            // instead of creating another one.
            scalarSets.addDataSet(dataSet);
        }
        return dataSet;
    }

    /**
     * Returns the vec3 data-set with the name and binding, creating
     * and adding an empty one if there is none.
     */
    public Vec3dDataSet findVec3Set(MiVec3dSetI set, DataBinding binding) {
        // Applies the same find-or-create rule as findScalarSet to the vec3 collection.
        Vec3dDataSet dataSet = vec3Sets.findDataSet(set.getName(), binding);
        if (dataSet == null) {
            dataSet = new Vec3dDataSet(set.getName(), binding);
            vec3Sets.addDataSet(dataSet);
        }
        return dataSet;
    }

    public void clearSets() {
        scalarSets.refreshAll();
        vec3Sets.refreshAll();
    }

    public int getVec3SetCount() {
        return this.vec3Sets.getCount();
    }
}
