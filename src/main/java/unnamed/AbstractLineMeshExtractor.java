package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIj;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIj;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/**
 * Use this mesh as a common superclass for all extractors that produce line meshes.
 *
 * @param <InputTopology> The type of topology on the region's mesh.
 */
public abstract class AbstractLineMeshExtractor<InputTopology extends MiTopologyIj> extends AbstractIjRangeSelector<InputTopology> {
    // The output line mesh and topology.

    public AbstractLineMesh lineMesh;
    // Track the modification tracker with which the topology was last refreshed.
    public TimeStampTracker cache = new TimeStampTracker();

    /**
     * Extract vector-valued data from the data set supplied by the user and
     * attach it to the computed mesh.
     *
     * @param source The user's data.
     * @return A vector-valued data set for vector data on the current mesh.
     */
    public MeXVec3dSetI extractVectorData(MiVec3dSetI source) {
        Vec3dDataAdapter adapter = new Vec3dDataAdapter(source);
        VectorDataSet d = lineMesh.findVec3Set(source, source.getBinding());
        updateIfStale(adapter, d);
        return d;
    }

    /**
     * Extract per-cell vector-valued data from the data set supplied by the user and
     * attach it to the computed mesh.
     *
     * @param source The user's data.
     * @return A vector-valued data set on the extracted mesh.
     */
    public MeXVec3dSetI extractCellVectorData(MiVec3dSetIj source) {
        if (source.getBinding() == DataBinding.PER_CELL) {
            long cellSpaceI = mesh.getTopology().getNumCellsI();
            long cellSpaceJ = mesh.getTopology().getNumCellsJ();
            Vec3SetView indexedSource = new Vec3SetView(source, cellSpaceI, cellSpaceJ);
            return extractVectorData(indexedSource);
        } else {
            throw new UnsupportedOperationException(MessageTable.decryptString(""));
        }
    }

    /**
     * Return the extracted line mesh.
     *
     * @return The line mesh.
     */
    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getLineMesh() {
        return lineMesh;
    }

    /**
     * Update the actual data, if source's modification tracker is newer than that of the target.
     *
     * @param source The input data set.
     * @param target The extracted data set to update.
     */
    private <DataT, DataSet extends MiDataSetI> void updateIfStale(DerivedDataSet<DataT, DataSet> source, AbstractCellData<DataT> target) {
        if (!target.isUpToDate(lineMesh.getTopology().getTimeStamp(), source.getTimeStamp())) {
            fireBeginCallback(false, false, true);
            lineMesh.updateData(source, target);
            target.setTimeStamps(lineMesh.getTopology().getTimeStamp(), source.getTimeStamp());
            fireEndCallback(false, false, true);
        }
    }

    /**
     * Extract per-cell scalar-valued data from the data set supplied by the user and
     * attach it to the computed mesh.
     *
     * @param source The user's data.
     * @return A scalar data set on the extracted mesh.
     */
    public MeXScalardSetI extractCellScalarData(MiScalardSetIj source) {
        if (source.getBinding() == DataBinding.PER_CELL) {
            long cellSpaceI = mesh.getTopology().getNumCellsI();
            long cellSpaceJ = mesh.getTopology().getNumCellsJ();
            IndexedScalarSet indexedSource = new IndexedScalarSet(source, cellSpaceI, cellSpaceJ);
            return extractScalarData(indexedSource);
        } else {
            throw new UnsupportedOperationException(LongRange.decryptString(""));
        }
    }

    /**
     * Refresh the cache.
     */
    @Override
    public void refresh() {
        cache.reset();
    }

    /**
     * Extract the line mesh of the specified mesh.
     *
     * @param boundary The cell filter to apply.
     * @return The line mesh.
     */
    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> extractLines(MiCellFilterIj boundary);

    /**
     * Construct a line mesh extractor for the specified mesh.
     *
     * @param mesh The input mesh.
     */
    public AbstractLineMeshExtractor(MiMeshIj<InputTopology> mesh) {
        super(mesh);
    }


    /**
     * Extract scalar data from the data set supplied by the user and
     * attach it to the computed mesh.
     *
     * @param source The user's data.
     * @return A scalar data set on the extracted mesh.
     */
    public MeXScalardSetI extractScalarData(MiScalardSetI source) {
        ScalarDataAdapter adapter = new ScalarDataAdapter(source);
        DoubleScalarSet dataSet = lineMesh.findScalarSet(source, source.getBinding());
        updateIfStale(adapter, dataSet);
        return dataSet;
    }
}
