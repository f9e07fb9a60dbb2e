/*
 * Extracts as a line mesh the edges of the selected surface cells that no other selected cell
 * shares, and maps scalar or vector data onto it. getLineMeshFiltered checks dataBinding for
 * changes: a topology or filter change reruns buildLineMesh, a geometry-only change reloads
 * coordinates, and otherwise builder is returned as is. Data sets are refreshed separately through
 * updateData, keyed on the time stamps of the line topology and the source.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiSurfaceMeshUnstructured;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.HashMap;
import java.util.Map;

/**
 * Extracts the edges of a surface mesh that belong to a single cell as a line mesh.
 */
public class LineMeshExtractor<InputCell extends MiSurfaceCell, InputTopology extends MiSurfaceTopologyExplicitI<InputCell>, InputGeometry extends MiGeometryI>
    extends CellRangeFilter<InputCell, InputTopology, InputGeometry>
{
    private final MiSurfaceMeshUnstructured<InputCell, InputTopology, InputGeometry> surfaceMesh;
    private LineMesh builder;
    private HashMap<Edge, Long> edgeMap;
    private TimeStampTracker dataBinding;


    public MeXScalardSetI extractScalarSet(MiScalardSetI scalarSet)
    {
        ScalarDataAdapter adapter=new ScalarDataAdapter(scalarSet);
        // Reuses the line mesh's data set for this source and binding; updateData recomputes it
        // only when stale.
        DoubleScalarSet result=builder.findScalarSet(scalarSet, scalarSet.getBinding());
        updateData(adapter, result);
        return result;
    }

    @Override
    public void onRangesChanged()
    {
        // The staleness checks compare topology, filter and geometry but not ranges, so the
        // tracker is reset when the ranges change.
        dataBinding.reset();
    }

    public MeXVec3dSetI extractVectorSet(MiVec3dSetI vectorSet)
    {
        Vec3dDataAdapter adapter = new Vec3dDataAdapter(vectorSet);
        VectorDataSet result = builder.findVec3Set(vectorSet, vectorSet.getBinding());
        updateData(adapter, result);
        return result;
    }

    public LineMeshExtractor(MiSurfaceMeshUnstructured<InputCell,InputTopology,InputGeometry> mesh) {
        super(mesh);
        surfaceMesh=mesh;
        builder=new LineMesh();
        dataBinding=new TimeStampTracker();
        edgeMap=null;
    }

    private void buildLineMesh(MiCellFilterI filter)
    {
        MiSurfaceTopologyExplicitI topology=(MiSurfaceTopologyExplicitI) mesh.getTopology();
        long numCells=topology.getNumCells();

        LongRange range;
        // Only the first range is used; with none, every cell is scanned.
        if (!ranges.isEmpty()) {
            range=ranges.get(0);
        }
        else {
            range=new LongRange(numCells);
        }
        builder.clear();
        // An empty range leaves the builder cleared and returns before the edge map is created.
        if (range.isEmpty()) {
            return;
        }

        // Initial capacity grows with the square root of the number of cells
        edgeMap = new HashMap<>(10*(int)Math.sqrt(range.size()));
        final MiCellFilterI finalFilter = filter;

        range.forEach(new LongVisitor()
        {
            private final InputTopology topologyRef;
            private Edge edge;
            private final boolean hasDead;
            private final MiCellFilterI cellFilter;
            private final boolean hasFilter;
            {
                topologyRef=surfaceMesh.getTopology();
                hasDead=topologyRef.hasDeadCells();
                hasFilter= finalFilter !=null;
                cellFilter=finalFilter;
                edge=new Edge();
            }
            @Override
            public void accept(long cellId)
            {
                if (hasDead && topologyRef.isDead(cellId)) return;
                if (hasFilter && !cellFilter.acceptCell(cellId)) return;

                InputCell cell=topologyRef.getCell(cellId);
                // Edges join consecutive nodes, and the closing edge back to node 0 is added only
                // for three or more nodes. A triangle 4, 7, 9 yields (4,7), (7,9) and (9,4); a
                // two-node cell yields a single edge.
                int last=cell.getNumNodes()-1;
                long lastNode=-1L;
                for (int n=0; n < last; n++) {
                    long nodeA=cell.getNodeIndex(n);
                    lastNode=cell.getNodeIndex(n+1);
                    addEdge(nodeA, lastNode, cellId);
                }
                if (last > 1) {
                    addEdge(lastNode, cell.getNodeIndex(0), cellId);
                }
            }

            private void addEdge(long a, long b, long cellId)
            {
                edge.setNodePair(a, b);
                // The owning cell id is stored in the edge through setTimeStamp.
                edge.setTimeStamp(cellId);

                Long existing=edgeMap.get(edge);
                boolean found = existing!=null;

                // an edge seen again from another cell is shared and is dropped
                if (found) {
                    // A repeat from the same cell keeps the edge, while a repeat from a different
                    // cell removes it. A third occurrence finds no entry and adds the edge again.
                    if (existing != cellId) {
                        edgeMap.remove(edge);
                    }
                }
                else {
                    edgeMap.put(edge, cellId);
                    // The map now holds this edge object as its key, so a fresh probe is needed;
                    // on a hit the probe is reused.
                    edge=new Edge();
                }
            }
        });

        builder.setGeometry(surfaceMesh.getGeometry());
        // Each remaining edge becomes one line whose cell id is the single cell that owned it.
        builder.resize(edgeMap.size());
        for (Map.Entry<Edge,Long>entry: edgeMap.entrySet()) {
            builder.addLineAt(entry.getKey().getNodes(), entry.getValue());
        }
        builder.reset();
        // The map is needed only while building and is dropped afterwards.
        edgeMap=null;
    }

    private <DataT, DataSet extends MiDataSetI> void updateData(DerivedDataSet<DataT,DataSet> source, AbstractCellData<DataT> target)
    {
        // Both the line topology stamp and the source stamp must match the stored ones. After
        // recomputing, both are stored, so a later call with unchanged inputs does nothing.
        if (!target.isUpToDate(builder.getTopology().getTimeStamp(), source.getTimeStamp())) {
            fireBeginCallback(false, false, true);
            builder.updateData(source, target);
            target.setTimeStamps(builder.getTopology().getTimeStamp(), source.getTimeStamp());
            fireEndCallback(false, false, true);
        }
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getLineMesh()
    {
        // Returns the builder without checking for changes; getLineMeshFiltered is the method that
        // updates it.
        return builder;
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI>
    getLineMeshFiltered(MiCellFilterI filter)
    {
        MiSurfaceTopologyExplicitI topology =surfaceMesh.getTopology();
            MiGeometryI geometry =surfaceMesh.getGeometry();

            boolean topologyChanged, geometryChanged;
            topologyChanged = dataBinding.isTopologyOrFilterStale(topology, filter);
            geometryChanged = dataBinding.isGeometryStale(geometry);

            if (topologyChanged) {
                fireBeginCallback(geometryChanged, topologyChanged, false);
                buildLineMesh(filter);
                dataBinding.store(topology, geometry, filter);
                fireEndCallback(geometryChanged, topologyChanged, false);
            }
            else if (geometryChanged) {
                fireBeginCallback(geometryChanged, topologyChanged, false);
                // Only the coordinates are reloaded; the lines and their node indices are kept.
                builder.addCoords(surfaceMesh.getGeometry());
                dataBinding.store(topology, geometry, filter);
                fireEndCallback(geometryChanged, topologyChanged, false);
            }
            return builder;
    }
}
