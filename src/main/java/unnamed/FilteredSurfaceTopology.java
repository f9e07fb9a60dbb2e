/*
 * Presents a window of a source surface topology, plus an optional cell filter, as a topology of
 * its own. update takes the new filter and range. It renews its own time stamp whenever the
 * window, the source stamp, the filter object or the filter's stamp has changed, so getTimeStamp
 * alone tells whether anything moved. Cell queries shift the index by the offset and forward it to
 * the source; node ids come straight from the source.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterI;
import com.calnedor.meshvizxlm.mesh.cell.MiSurfaceCell;
import com.calnedor.meshvizxlm.mesh.topology.MiSurfaceTopologyExplicitI;

/**
 * A window [begin, end) of the cells of a surface topology; cells rejected by the filter count as
 * dead. Cell i of the window is cell i + begin of the source.
 */
public class FilteredSurfaceTopology<C extends MiSurfaceCell> implements MiSurfaceTopologyExplicitI<C>
{
    private long offset;
    private long numCells;
    private long timeStamp;
    private long filterStamp;
    private long sourceStamp;

    private MiCellFilterI filter;
    private MiSurfaceTopologyExplicitI<C> source;

    public FilteredSurfaceTopology( MiSurfaceTopologyExplicitI<C> topology ) {
        source      = topology;
        filter      = null;
        offset      = 0;
        numCells    = source.getNumCells();
        sourceStamp = source.getTimeStamp();
        // -1 marks that no filter stamp has been recorded yet.
        filterStamp = -1;
        timeStamp   = MxTimeStamp.getTimeStamp();
    }

    /**
     * @param cellFilter the filter, or null
     * @param range the window {begin, end}, or null for all the cells
     */
    public void update( MiCellFilterI cellFilter, long[] range )
    {
        long newOffset, newNumCells;
        if ( range == null ) {
            newOffset   = 0;
            newNumCells = source.getNumCells();
        }
        else {
            newOffset   = range[0];
            // The end of the range is exclusive: {10, 25} gives offset 10 and 15 cells.
            newNumCells = range[1] - range[0];
        }
        if ( offset != newOffset || numCells != newNumCells ) {
            this.offset    = newOffset;
            this.numCells  = newNumCells;
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }
        long tempStamp = source.getTimeStamp();
        if ( sourceStamp != tempStamp ) {
            sourceStamp = tempStamp;
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }
        // A different filter object renews the stamp even when its own stamp matches the recorded
        // one.
        if ( cellFilter != filter ) {
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }
        // The filter is stored in every case, so passing null removes it.
        this.filter = cellFilter;
        if ( filter != null ) {
            tempStamp = filter.getTimeStamp();
            // filterStamp is left as it was when the filter is null, so reinstating a filter with
            // an unchanged stamp is caught only by the identity check above.
            if ( filterStamp != tempStamp ) {
                this.filterStamp = tempStamp;
                this.timeStamp = MxTimeStamp.getTimeStamp();
            }
        }
    }

    @Override
    public C getCell( long cellIndex ) {
        // Window cell 0 is source cell offset.
        return source.getCell( cellIndex + offset );
    }

    @Override
    public long getNumCells() {
        return numCells;
    }

    @Override
    public boolean hasDeadCells() {
        // Any filter counts as possibly killing cells, without asking it.
        return source.hasDeadCells() || filter != null;
    }

    @Override
    public boolean isDead( long cellIndex ) {
        // The source's own dead cells are checked first at the shifted index, and the filter is
        // consulted only for cells the source keeps alive.
        if ( source.hasDeadCells() && source.isDead( cellIndex + offset ) ) {
            return true;
        }
        if ( filter != null && !filter.acceptCell( cellIndex + offset ) ) {
            return true;
        }
        return false;
    }

    @Override
    public long getBeginNodeId() {
        return source.getBeginNodeId();
    }

    @Override
    public long getEndNodeId() {
        return source.getEndNodeId();
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
