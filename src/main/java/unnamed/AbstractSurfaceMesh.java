package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;
import com.calnedor.meshvizxlm.meshextracted.MeXSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXSurfaceCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXSurfaceTopologyExplicitI;

/**
 * Extracted surface mesh made of quadrangles.
 * <p>
 * The topology is built in one of two ways: addCell(n) collects an unknown number of cells in
 * lists, addNodeCell(n) writes exactly n cells into arrays. clearTopology() ends the build.
 */
public abstract class AbstractSurfaceMesh extends MeshDataSets<MeXGeometryI> implements MeXSurfaceMeshUnstructured<MeXSurfaceCell, MeXSurfaceTopologyExplicitI<MeXSurfaceCell>, MeXGeometryI> {
    public PointGeometry geometry;               /// - vertex coordinates
    public SurfaceCellList topology;             /// - mesh topology
    public int[] nodeIds;                        /// - node ids of the cell being added

    /**
     * Writes the values of the data set onto this mesh, one per node or one per cell.
     */
    public abstract <DataT, DataSet extends MiDataSetI> void updateData(DerivedDataSet<DataT, DataSet> dataSet, DataSink<DataT> sink);

    /**
     * Writes the values of an IJ per-node data set onto this mesh, whose geometry must be a
     * SkinMeshBuilder: it knows the input I, J node of each mesh node.
     */
    public <DataT, DataSet extends MiDataSetIj> void fillNodeData(IjSampledData<DataT, DataSet> dataSet, DataSink<DataT> sink) {
        ((SkinMeshBuilder) geometry).fillData(dataSet, sink);
    }

    /// Default constructor
    public AbstractSurfaceMesh() {
        geometry = new PointGeometry();
        topology = new SurfaceCellList();
        nodeIds = new int[4];
    }

    /// Copies the geometry and the topology of the mesh, not its data sets
    public AbstractSurfaceMesh(AbstractSurfaceMesh mesh) {
        geometry = new PointGeometry(mesh.geometry);
        topology = new SurfaceCellList(mesh.topology);
        nodeIds = new int[4];
    }

    /**
     * Starts a topology of at most numCells cells, collected in lists.
     */
    public void addCell(int numCells) {
        topology.reserveLists(numCells);
    }

    /**
     * Starts a topology of exactly numCells cells, written into arrays.
     */
    public void addNodeCell(int numCells) {
        topology.reserveOffsets(numCells);
    }

    /**
     * Ends the build of the topology started by addCell or addNodeCell.
     */
    public void clearTopology() {
        topology.finishWithEndNode();
    }

    @Override
    public void clear() {
        super.clear();
        topology.reset();
        geometry.reset();
    }

    @Override
    public MeXSurfaceTopologyExplicitI<MeXSurfaceCell> getTopology() {
        return topology;
    }

    /// Return geometry of mesh
    @Override
    public MeXGeometryI getGeometry() {
        return geometry;
    }

    @Override
    public String toString() {
        StringBuffer info = new StringBuffer();
        info.append(getGeometry());
        info.append(getTopology());
        info.append(super.toString());
        return info.toString();
    }
}
