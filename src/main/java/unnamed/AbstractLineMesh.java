/*
 * Base for an extracted poly-line mesh that pairs a point geometry with an indexed line topology
 * and exposes both through the extracted-mesh interfaces. A build runs allocate to size the
 * storage and then reset to close node indexing and finish the topology. clear empties the
 * inherited data sets, the topology and the geometry. The subclass that fills the mesh also
 * supplies updateData.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

/// Class implements poly-line unstructured mesh.
public abstract class AbstractLineMesh extends MeshDataSets<MeXGeometryI> implements MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> {
    public PointGeometry geometry;               /// - vertex coordinates
    public IndexedLineTopology topology;               /// - mesh topology
    public int[] nodeIndices;                    /// - reused index array

    public abstract <DataT, DataSet extends MiDataSetI> void updateData(DerivedDataSet<DataT, DataSet> dataSet, AbstractCellData<DataT> meXDataSets);


    /**
     * Copy constructor: builds a separate IndexedLineTopology from the other mesh's topology, so
     * later edits to one mesh's topology do not reach the other.
     */
    public AbstractLineMesh(AbstractLineMesh mesh) {
        topology = new IndexedLineTopology(mesh.topology);
        nodeIndices = null;
    }

    /**
     * Geometry indexing is closed first, so finishBuild gets the geometry size after the last node
     * was indexed.
     */
    public void reset() {
        geometry.finishNodeIndex();
        topology.finishBuild(geometry.getSize());
        nodeIndices = null;
    }

    @Override
    public MeXLineTopologyExplicitI<MeXLineCell> getTopology() {
        return topology;
    }

    @Override
    public String toString() {
        // Output is the geometry text, then the topology text, then the inherited data-set text.
        StringBuffer info = new StringBuffer();
        info.append(getGeometry());
        info.append(getTopology());
        info.append(super.toString());
        return info.toString();
    }

    @Override
    public void clear() {
        super.clear();
        topology.reset();
        geometry.reset();
        nodeIndices = null;
    }

    /// Default constructor
    public AbstractLineMesh() {
        topology = new IndexedLineTopology();
        nodeIndices = null;

    }

    /**
     * The int argument hides the field of the same name: it sizes the geometry and the topology
     * lists, and the field is then given a fresh two-element scratch array.
     */
    public void allocate(int nodeIndices) {
        geometry.resize(nodeIndices);
        topology.reserveLists(nodeIndices);
        this.nodeIndices = new int[2];

    }

    /// Return geometry of mesh
    @Override
    public MeXGeometryI getGeometry() {
        return geometry;
    }

}
