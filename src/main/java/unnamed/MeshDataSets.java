package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxPolyhedronCellExtract;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetI;
import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

/**
 * Named scalar, vector and string data sets of an extracted unstructured mesh,
 * looked up by name and data binding.
 */
public abstract class MeshDataSets<GeometryT extends MeXGeometryI>
    implements MeXMeshUnstructured<GeometryT> {
  public DataSetCollection<DoubleScalarSet, Double> scalarSets;
  public DataSetCollection<VectorDataSet, double[]> vectorSets;
  public DataSetCollection<StringScalarSet, String> stringSets;

  /**
   * Returns the vector set with this set's name and binding, creating it if absent.
   */
  public VectorDataSet findVec3Set(final MiVec3dSetIj set, DataBinding mapKey) {
    return findVec3Named(set.getName(), mapKey);
  }

  /**
   * Returns the scalar set with this set's name and binding, creating it if absent.
   */
  public DoubleScalarSet findScalarSet(MiScalardSetIjk set, DataBinding binding) {
    return findScalarNamed(set.getName(), binding);
  }

  /**
   * Returns the vector set with this set's name and binding, creating it if absent.
   */
  public VectorDataSet findVec3Set(final MiVec3dSetI set, DataBinding mapKey) {
    return findVec3Named(set.getName(), mapKey);
  }

  /**
   * Returns the string set with this set's name and binding, creating it if absent.
   */
  public StringScalarSet findStringSet(final MiStringSetIj set, DataBinding mapKey) {
    return findStringNamed(set.getName(), mapKey);
  }

  private VectorDataSet findVec3Named(String name, DataBinding tag) {
    VectorDataSet result = vectorSets.findDataSet(name, tag);
    if (result == null) {
      vectorSets.addDataSet(result = new VectorDataSet(name, tag));
    }
    return result;
  }

  /**
   * Returns the scalar set with this set's name and binding, creating it if absent.
   */
  public DoubleScalarSet findScalarSet(MiScalardSetIj set, DataBinding binding) {
    return findScalarNamed(set.getName(), binding);
  }

  public int getVec3SetCount() {
    return vectorSets.getCount();
  }

  public int getStringSetCount() {
    return stringSets.getCount();
  }

  public MiScalardSetI getScalarSet(int index) {
    return scalarSets.getDataSetAt(index);
  }

  private StringScalarSet findStringNamed(String name, DataBinding tag) {
    StringScalarSet result = stringSets.findDataSet(name, tag);
    if (result == null) {
      stringSets.addDataSet(result = new StringScalarSet(name, tag));
    }
    return result;
  }

  /**
   * Returns the scalar set with this set's name and binding, creating it if absent.
   */
  public DoubleScalarSet findScalarSet(MiScalardSetI set, DataBinding binding) {
    return findScalarNamed(set.getName(), binding);
  }

  /**
   * Returns the vector set with this set's name and binding, creating it if absent.
   */
  public VectorDataSet findVec3Set(final MiVec3dSetIjk set, DataBinding mapKey) {
    return findVec3Named(set.getName(), mapKey);
  }

  /**
   * Returns the string set with this set's name and binding, creating it if absent.
   */
  public StringScalarSet findStringSet(final MiStringSetI set, DataBinding mapKey) {
    return findStringNamed(set.getName(), mapKey);
  }

  public MiVec3dSetI getVec3Set(int index) {
    return vectorSets.getDataSetAt(index);
  }

  @Override
  public String toString() {
    StringBuffer s = new StringBuffer();
    int i, n;
    s.append(MxPolyhedronCellExtract.l(""));
    n = getScalarSetCount();
    s.append('\n');
    s.append(n);
    s.append('\n');
    for (i = 0; i < n; i++) {
      MiScalardSetI set = getScalarSet(i);
      s.append(StringCodec.decrypt(""));
      s.append(i);
      s.append('\n');
      s.append(set.toString());
    }

    s.append(MxPolyhedronCellExtract.l(""));

    n = getVec3SetCount();
    s.append('\n');
    s.append(n);
    s.append('\n');

    for (i = 0; i < n; i++) {
      MiVec3dSetI set = getVec3Set(i);
      s.append(StringCodec.decrypt(""));
      s.append(i);
      s.append('\n');
      s.append(set.toString());
    }

    n = getStringSetCount();
    if (n > 0) {
      s.append(MxPolyhedronCellExtract.l(""));

      s.append('\n');
      s.append(n);
      s.append('\n');

      for (i = 0; i < n; i++) {
        MiStringSetI set = getStringSet(i);
        s.append(StringCodec.decrypt(""));
        s.append(i);
        s.append('\n');
        s.append(set.toString());
      }
    }

    return s.toString();
  }

  /**
   * Clear all field data references.
   */
  public void clear() {
    this.scalarSets.refreshAll();
    this.vectorSets.refreshAll();
    this.stringSets.refreshAll();
  }

  public MeshDataSets() {
    this.scalarSets = new DataSetCollection<>();
    this.vectorSets = new DataSetCollection<>();
    this.stringSets = new DataSetCollection<>();
  }

  public int getScalarSetCount() {
    return scalarSets.getCount();
  }

  private DoubleScalarSet findScalarNamed(String name, DataBinding tag) {
    DoubleScalarSet result = scalarSets.findDataSet(name, tag);
    if (result == null) {
      scalarSets.addDataSet(result = new DoubleScalarSet(name, tag));
    }
    return result;
  }

  public MiStringSetI getStringSet(int index) {
    return stringSets.getDataSetAt(index);
  }
}
