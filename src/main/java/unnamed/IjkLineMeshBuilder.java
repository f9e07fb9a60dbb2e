/*
 * Turns the cells of an IJK mesh into an unstructured line mesh. It visits the cells of one index
 * box, builds a face-bit mask for each cell, and passes each cell whose combined edges are not all
 * set to the subclass through visitCell; finish then completes the output. extractLines runs these
 * stages in order, checks for thread interruption between them, and leaves an empty output if
 * interrupted. Input data sets are wrapped in adapters and copied into find-or-create sets of the
 * output mesh, and the copy is skipped while the time stamps show it is current.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.MiMeshIjk;
import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;
import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetI;
import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIjk;
import com.calnedor.meshvizxlm.meshextracted.MeXLineMeshUnstructured;
import com.calnedor.meshvizxlm.meshextracted.cell.MeXLineCell;
import com.calnedor.meshvizxlm.meshextracted.data.MeXScalardSetI;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;
import com.calnedor.meshvizxlm.meshextracted.topology.MeXLineTopologyExplicitI;

import java.util.HashMap;

/**
 * Extracts a line-mesh from the faces of the cells of an IJK mesh,
 * optionally filtered with a MiCellFilterIjk.
 */
public abstract class IjkLineMeshBuilder<InputTopology extends MiTopologyIjk> extends AbstractRangeSelector<InputTopology> {

    public static final int DEFAULT_SIZE = 12;
    public AbstractLineMesh outputMesh;
    public HexahedronCache scratch = null;
    public IjkCellStorage cellState = null;
    /**
     * The low twelve bits are set; markFaces compares the collected edge bits with this value.
     */
    private static final short FULL_MASK = 4095;
    /**
     * markFaces rewrites this for each cell just before visitCell, so it holds the current cell's
     * edge bits while visitCell runs.
     */
    public short faceMask = 0x00;
    /**
     * Non-null only during extractLines: it is created with a size based on the node estimate and
     * set back to null at the end.
     */
    public HashMap<Timestamped, Integer> nodeIndex = null;
    public int sizeI;
    public long cellsPerLayer;

    public MeXVec3dSetI convertVec3Set(MiVec3dSetI vec3Set) {
        Vec3dDataAdapter adapter = new Vec3dDataAdapter(vec3Set);
        // The set is found or created by name and binding, so repeated conversions of the same
        // input update one output set.
        VectorDataSet result = outputMesh.findVec3Set(vec3Set, vec3Set.getBinding());
        updateData(adapter, result);
        return result;
    }

    public abstract StorageLayoutIJK getStorageLayout();

    public MeXScalardSetI convertScalarSet(MiScalardSetI scalarSet) {
        ScalarDataAdapter adapter = new ScalarDataAdapter(scalarSet);
        DoubleScalarSet result = outputMesh.<DoubleScalarSet>findScalarSet(scalarSet, scalarSet.getBinding());
        updateData(adapter, result);
        return result;
    }

    public MeXScalardSetI convertScalarSetIjk(MiScalardSetIjk scalarSetIjk) {
        // Only per-cell data is supported; any other binding throws UnsupportedOperationException.
        if (scalarSetIjk.getBinding() == DataBinding.PER_CELL) {
            int cellsI = mesh.getTopology().getNumCellsI();
            int cellsJ = mesh.getTopology().getNumCellsJ();
            int cellsK = mesh.getTopology().getNumCellsK();
            IjkScalarSet wrapper = new IjkScalarSet(scalarSetIjk, cellsI, cellsJ, cellsK);
            return convertScalarSet(wrapper);
        } else {
            throw new UnsupportedOperationException(RunningStatistics.decode(""));
        }
    }

    public MeXVec3dSetI convertVec3SetIjk(MiVec3dSetIjk vec3Set) {
        if (vec3Set.getBinding() == DataBinding.PER_CELL) {
            int cellsI = mesh.getTopology().getNumCellsI();
            int cellsJ = mesh.getTopology().getNumCellsJ();
            int cellsK = mesh.getTopology().getNumCellsK();
            SubsetVec3dSet wrapper = new SubsetVec3dSet(vec3Set, cellsI, cellsJ, cellsK);
            return convertVec3Set(wrapper);
        } else {
            throw new UnsupportedOperationException(StringCodec.decode(""));
        }
    }

    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> buildFilteredLineMesh(MiCellFilterIjk filter);

    public abstract MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> buildLineMesh();

    public TimeStampTracker cache = new TimeStampTracker();

    @Override
    public void onChanged() {
        cache.reset();
    }
    public abstract void finish();

    public abstract void visitCell(final int[] ijk);

    /**
     * Rebuilds the output line-mesh from the cells of the first range
     * (or of the whole mesh), accepted by the given filter. Stops early
     * when the current thread is interrupted.
     */
    public void extractLines(MiCellFilterIjk filter) {
        MiTopologyIjk opaque = mesh.getTopology();
        sizeI = opaque.getNumCellsI();
        int sizeJ = opaque.getNumCellsJ();
        int sizeK = opaque.getNumCellsK();

        // Cells per K layer; multiplied by the K count, it gives the total cell count used to tell
        // whether the range covers the whole mesh.
        cellsPerLayer = sizeI * sizeJ;
        long numCells = cellsPerLayer * opaque.getNumCellsK();
        IndexBoxIjk range;
        // With no ranges the whole mesh is used; otherwise only the first range is extracted and
        // any others are ignored.
        if (ranges.isEmpty()) {
            range = new IndexBoxIjk(sizeI, sizeJ, sizeK);
        } else {
            range = ranges.get(0);
        }

        cellState = new IjkCellStorage(filter);
        cellState.configure(sizeI, sizeJ, sizeK, getStorageLayout());

        if (!Thread.currentThread().isInterrupted()) {
            scratch.update(range, numCells, cellState.getStorage());
        }

        if (!Thread.currentThread().isInterrupted()) {
            DeadCellSweeper visitor = scratch.purgeStale();
            // four nodes per face
            int nodeMaxCount = visitor.getFaceCount() * 4;
            outputMesh.allocate(nodeMaxCount);
            nodeIndex = new HashMap<>(nodeMaxCount);

            // && binds tighter than ||, so the filtered visitor runs when the range is smaller
            // than the mesh, or when purgeStale returns false and the storage is empty; otherwise
            // the plain visitor reads only the sweeper mask.
            if (!cellState.purgeStale() && cellState.getStorage().isEmpty() || range.volume() != numCells) {

                // Each entry clears one face bit; they are applied in order to the min I, max I,
                // min J, max J, min K and max K sides of the range.
                final byte boundaryMasks[] = new byte[] {
                    ~4, ~8, ~16, ~32, ~1, ~2
                };
                CellIndexVisitor filteredVisitor = new CellIndexVisitor() {

                    private final DeadCellSweeper sweeper;
                    private final RegionGrowingFilter filter;
                    private final boolean hasFilter;

                    private final boolean hasMin;
                    private final int minCorner[];
                    private final int maxCorner[];

                    {
                        sweeper = scratch.purgeStale();
                        filter = cellState.getStorage();
                        // When hasFilter is set, the storage mask is ANDed into each cell's sample
                        // value.
                        hasFilter = filter != null && filter.isEmpty();
                        // range corners are only checked when the range is smaller than the swept volume
                        if (range.volume() < sweeper.getSize()) {
                            minCorner = range.getMin();
                            maxCorner = new int[3];
                            maxCorner[0] = range.getMax()[0] - 1;
                            maxCorner[1] = range.getMax()[1] - 1;
                            maxCorner[2] = range.getMax()[2] - 1;
                        } else {
                            maxCorner = null;
                            minCorner = null;
                        }
                        // Without corners no side bits are cleared, so cells on the edge of the
                        // range keep all their face bits.
                        hasMin = minCorner != null;
                    }

                    @Override
                    public void visit(int ijk[]) {
                        byte sampleValue = sweeper.getMask(ijk);
                        if (hasFilter) {
                            sampleValue &= filter.getMask(ijk);
                        }
                        // Cells whose value is not marked are skipped entirely, before any side
                        // bits are cleared.
                        boolean isBoundary = !FlagVolume.isMarked(sampleValue);

                        if (!isBoundary) {
                            if (hasMin) {
                                if (ijk[0] == minCorner[0]) {
                                    sampleValue &= boundaryMasks[0];
                                }
                                if (ijk[0] == maxCorner[0]) {
                                    sampleValue &= boundaryMasks[1];
                                }
                                if (ijk[1] == minCorner[1]) {
                                    sampleValue &= boundaryMasks[2];
                                }
                                if (ijk[1] == maxCorner[1]) {
                                    sampleValue &= boundaryMasks[3];
                                }
                                if (ijk[2] == minCorner[2]) {
                                    sampleValue &= boundaryMasks[4];
                                }
                                if (ijk[2] == maxCorner[2]) {
                                    sampleValue &= boundaryMasks[5];
                                }
                            }
                            // Clearing side bits can leave no bits set, and such a cell adds no
                            // faces.
                            if (!FlagVolume.isEmptyValue(sampleValue)) {
                                markFaces(sampleValue, ijk);
                            }
                        }
                    }
                };
                // Both visitors walk the cells of the range in the storage layout order given by
                // the subclass.
                range.forEachCell(filteredVisitor, getStorageLayout());
            } else {

                CellIndexVisitor plainVisitor = new CellIndexVisitor() {

                    public final DeadCellSweeper sweeper = scratch.purgeStale();

                    @Override
                    public void visit(int ijk[]) {
                        byte sampleValue = sweeper.getMask(ijk);
                        boolean isBoundary = !FlagVolume.isMarked(sampleValue);

                        if (!isBoundary) {

                            if (!FlagVolume.isEmptyValue(sampleValue)) {
                                markFaces(sampleValue, ijk);
                            }

                        }
                    }
                };
                range.forEachCell(plainVisitor, getStorageLayout());
            }
        }

        // finish runs only if the walk was not interrupted; the second check also catches an
        // interruption during finish.
        if (!Thread.currentThread().isInterrupted()) {
            this.finish();
        }
        if (Thread.currentThread().isInterrupted()) {
            outputMesh.clear();
        } else {
            outputMesh.reset();
        }
        // Dropped after every run, interrupted or not, so the map does not outlive the extraction.
        nodeIndex = null;

        return;
    }

    public MeXLineMeshUnstructured<MeXLineCell, MeXLineTopologyExplicitI<MeXLineCell>, MeXGeometryI> getOutputMesh() {
        return outputMesh;
    }

    // Copies the input data into the output set unless it is still valid
    // for the current topology and input time stamps.
    private <DataT, DataSet extends MiDataSetI> void updateData(DerivedDataSet<DataT, DataSet> input,
      AbstractCellData<DataT> cellData) {
        // The copy is skipped when isUpToDate accepts the current output topology stamp and the
        // input stamp.
        if (!cellData.isUpToDate(outputMesh.getTopology().getTimeStamp(), input.getTimeStamp())) {
            boolean lineChanged = false;
            boolean nodeChanged = false;

            // The callbacks report a data change only; the line and node flags stay false.
            boolean hasChanged = true;
            fireBeginCallback(lineChanged, nodeChanged, hasChanged);
            outputMesh.updateData(input, cellData);
            // The stamps are stored before the end callback, so listeners see the set as current.
            cellData.setTimeStamps(outputMesh.getTopology().getTimeStamp(), input.getTimeStamp());
            fireEndCallback(lineChanged, nodeChanged, hasChanged);
        }
    }

    public IjkLineMeshBuilder(MiMeshIjk<InputTopology> input) {
        super(input);
    }

    // Collects the edges of the marked faces into faceMask and visits the
    // cell unless all twelve edges are set.
    private void markFaces(byte v,  final int ijk[]) {
        faceMask = 0x00;
        // Each of the six face bits set in v adds the bits from that face's table row.
        for (byte j = 0; j < 6; j++) {
            if (FlagVolume.isBitSet(v, j)) {
                for (byte el : ByteTables.getEmptyRow(j)) {
                    // Example: a row holding 0 and 3 adds 1 | 8 = 9 to faceMask.
                    faceMask |= (short) (1 << el);
                }
            }
        }

        // A cell whose set faces cover all twelve bits (faceMask 4095) is not passed to visitCell.
        boolean include = FULL_MASK != faceMask;
        if (include) {
            visitCell(ijk);
        }
    }

}
