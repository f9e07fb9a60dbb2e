/*
 * Exposes a rectangular IJ window of a source topology, optionally combined with a cell filter, as
 * a topology in its own right. Cell indices are relative to the window: isDead shifts them by the
 * offsets before it asks the source and the filter. update records the window and the filter. It
 * renews the time stamp when the window, the filter object, the source stamp or the filter stamp
 * differs from the last recorded value, so consumers can detect changes by comparing stamps.
 */
package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIj;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

public class FilteredTopology implements MiTopologyIj
{
    private long offsetI;
    private long numCellsI;
    private long offsetJ;
    private long numCellsJ;
    private long timeStamp;
    private long filterStamp;
    private long sourceStamp;

    private MiCellFilterIj filter;
    private MiTopologyIj   source;

    @Override
    public boolean hasDeadCells() {
        // Any non-null filter counts as possibly removing cells, even one that accepts them all.
        return source.hasDeadCells() || filter != null;
    }

    @Override
    public long getNumCellsI() {
        return numCellsI;
    }

    public FilteredTopology( MiTopologyIj topology_surface ) {
        source     = topology_surface;
        filter     = null;
        offsetI     = 0;
        offsetJ     = 0;
        numCellsI  = source.getNumCellsI();
        numCellsJ  = source.getNumCellsJ();
        sourceStamp  = source.getTimeStamp();
        // With -1 stored, the first filter's own stamp is recorded on the first update that uses
        // it.
        filterStamp = -1;
        timeStamp = MxTimeStamp.getTimeStamp();
    }

    @Override
    public long getNumCellsJ() {
        return numCellsJ;
    }

    public void update(MiCellFilterIj cell_iterator, long[] range )
    {
        long newOffsetI, newNumCellsI, newOffsetJ, newNumCellsJ;
        if ( range == null ) {
            newOffsetI   = 0;
            newOffsetJ   = 0;
            newNumCellsI = source.getNumCellsI();
            newNumCellsJ = source.getNumCellsJ();
        }
        else {
            // range is laid out as {iStart, iEnd, jStart, jEnd} with exclusive ends. For example,
            // {2, 5, 0, 4} gives offsets 2 and 0 and a window 3 cells by 4.
            newOffsetI   = range[0];
            newOffsetJ   = range[2];
            newNumCellsI = range[1] - range[0];
            newNumCellsJ = range[3] - range[2];
        }
        if ( offsetI != newOffsetI || numCellsI != newNumCellsI ) {
            this.offsetI    = newOffsetI;
            this.numCellsI = newNumCellsI;
            this.timeStamp  = MxTimeStamp.getTimeStamp();
        }
        if ( offsetJ != newOffsetJ || numCellsJ != newNumCellsJ ) {
            this.offsetJ    = newOffsetJ;
            this.numCellsJ = newNumCellsJ;
            this.timeStamp  = MxTimeStamp.getTimeStamp();
        }
        // A changed source stamp also renews this stamp, because isDead reads its answers from the
        // source.
        long temp_stamp = source.getTimeStamp();
        if ( sourceStamp != temp_stamp ) {
            sourceStamp = temp_stamp;
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }
        // Changing to a different filter object, including to or from null, renews the stamp even
        // when the stamps match.
        if(cell_iterator != filter ) {
            this.timeStamp = MxTimeStamp.getTimeStamp();
        }
        this.filter = cell_iterator;
        if ( filter != null ) {
            temp_stamp = filter.getTimeStamp();
            if ( filterStamp != temp_stamp ) {
                this.filterStamp = temp_stamp;
                this.timeStamp  = MxTimeStamp.getTimeStamp();
            }
        }
    }

    @Override
    public boolean isDead( long cellI, long cellJ ) {
        // The source is checked first and the filter second, and rejection by either makes the
        // cell dead.
        if ( source.hasDeadCells() && source.isDead( cellI + offsetI, cellJ + offsetJ ) ) {
            return true;
        }
        if ( filter != null && !filter.acceptCell( cellI + offsetI, cellJ + offsetJ ) ) {
            return true;
        }
        return false;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }
}
