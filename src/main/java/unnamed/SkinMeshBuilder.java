/*
 * Gathers (i, j) index pairs of an IJ surface together with their coordinates, then turns them
 * into a cells array ordered like the points passed to the inherited addPoint. There are three
 * fill modes. begin with assignEdgeIndices deduplicates pairs through a map; initLists with
 * appendCellCoord appends pairs and coordinates to lists; allocateCells with addCell or
 * addCellWithCoord writes straight into a fixed array. finish converts the first two modes into
 * array form, and fillData later samples a dataset at each stored pair.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.mesh.data.MiDataSetIj;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryIj;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class SkinMeshBuilder extends ExtractorBase {
    private MiGeometryIj geometry = null;
    private ArrayList<LongPair> cellList = null;
    private HashMap<LongPair, Integer> cellIndexMap = null;
    private ArrayList<Double> coordList = null;
    private int nodeCount = 0;
    /**
     * Probe key that is reused for map lookups until it is stored as a map key.
     */
    private LongPair tempKey = null;
    private LongPair[] cells = null;

    public void begin(int capacity) {
        this.cellIndexMap = new HashMap(capacity);
        this.cellList = null;
        this.coordList = null;
        this.cells = null;
        this.tempKey = new LongPair();
        this.nodeCount = 0;
    }

    public int getCount() {
        return this.nodeCount;
    }

    public void reset() {
        super.reset();
        this.geometry = null;
        this.cells = null;
        this.cellList = null;
        this.coordList = null;
        this.cellIndexMap = null;
        this.tempKey = null;
        this.nodeCount = 0;
    }

    public void setGeometry(MiGeometryIj geometry) {
        this.geometry = geometry;
    }

    /**
     * Fixed-size mode: cells are filled in order, and adding more than count cells throws
     * ArrayIndexOutOfBoundsException.
     */
    public void allocateCells(int count) {
        this.cellIndexMap = null;
        this.cellList = null;
        this.coordList = null;
        this.cells = new LongPair[count];
        this.nodeCount = 0;
        this.tempKey = null;
        super.resize(count);
    }

    public <DataT, DataSet extends MiDataSetIj> void fillData(IjSampledData<DataT, DataSet> source, DataSink<DataT> sink) {
        // Sample i comes from cells[i], so the sink lines up with the points. When there is no
        // cells array, as before finish in the other modes or after reset, the sink is only
        // cleared.
        assert source.getBinding() == DataBinding.PER_NODE;

        if(this.cells == null) {
            sink.clear();
        } else {
            sink.setSize(this.cells.length);

            for(int index = 0; index < this.cells.length; ++index) {
                sink.setValue(index, source.sampleAt(this.cells[index].first, this.cells[index].second));
            }
        }

    }

    public void addCell(long i, long j) {
        // Requires setGeometry and allocateCells first. nodeCount is both the next free slot and
        // the number of cells added.
        double[] coord = this.geometry.getCoord(i, j);
        this.addPoint(coord[0], coord[1], coord[2]);
        this.cells[this.nodeCount] = new LongPair(i, j);
        ++this.nodeCount;
    }

    public void initLists(int capacity) {
        this.cellIndexMap = null;
        this.cellList = new ArrayList(capacity);
        this.coordList = new ArrayList(capacity);
        this.cells = null;
        this.tempKey = new LongPair();
        this.nodeCount = 0;
    }

    public void addCellWithCoord(long i, long j, double x, double y, double z) {
        this.addPoint(x, y, z);
        this.cells[this.nodeCount] = new LongPair(i, j);
        ++this.nodeCount;
    }

    public void appendCellCoord(long i, long j, double x, double y, double z) {
        this.coordList.add(Double.valueOf(x));
        this.coordList.add(Double.valueOf(y));
        this.coordList.add(Double.valueOf(z));
        this.cellList.add(new LongPair(i, j));
        ++this.nodeCount;
    }

    public void fillCoords(MiGeometryIj source) {
        int i = this.cells.length;
        super.resize(i);
        if(i > 0) {
            LongPair[] alongpair = this.cells;
            int j = alongpair.length;

            for(int k = 0; k < j; ++k) {
                LongPair longpair = alongpair[k];
                double[] ad = source.getCoord(longpair.first, longpair.second);
                this.addPoint(ad[0], ad[1], ad[2]);
            }
        }

    }

    // Gives each distinct (i, j) pair a running index; the pairs come flattened two by two.
    public void assignEdgeIndices(long[] pairs, int[] indices) {
        // Each pair occupies two entries, so an odd final entry is skipped. Example: pairs {1, 2,
        // 3, 4, 1, 2} after a fresh begin give indices {0, 1, 0} and leave nodeCount at 2.
        int i = pairs.length / 2;

        for(int j = 0; j < i; ++j) {
            int k = j * 2;
            this.tempKey.first = pairs[k];
            this.tempKey.second = pairs[k + 1];
            Integer integer = this.cellIndexMap.get(this.tempKey);
            boolean flag = integer != null;
            if(!flag) {
                indices[j] = this.nodeCount;
                this.cellIndexMap.put(this.tempKey, Integer.valueOf(this.nodeCount));
                ++this.nodeCount;
                // The stored key now belongs to the map, so a fresh probe is needed; mutating the
                // stored one would change a key already in the map.
                this.tempKey = new LongPair();
            } else {
                indices[j] = integer.intValue();
            }
        }

    }

    public void finish() {
        Iterator iterator;
        if(this.cellIndexMap != null) {
            // Map values run from 0 to size - 1 without gaps, so each pair lands in the slot given
            // by its index.
            this.cells = new LongPair[this.cellIndexMap.size()];

            Map.Entry longPairIntegerEntry;
            for(iterator = this.cellIndexMap.entrySet().iterator(); iterator.hasNext(); this.cells[((Integer)longPairIntegerEntry.getValue()).intValue()] = (LongPair)longPairIntegerEntry.getKey()) {
                longPairIntegerEntry = (Map.Entry)iterator.next();
            }

            this.cellIndexMap = null;
            // Without a geometry the cells are kept, but no points are added.
            if(this.geometry != null) {
                this.fillCoords(this.geometry);
            }
        } else if(this.coordList != null) {
            int index = this.cellList.size();
            this.cells = new LongPair[index];

            for(int i = 0; i < index; ++i) {
                this.cells[i] = this.cellList.get(i);
            }

            this.cellList = null;
            super.resize(index);
            int counter = this.coordList.size();

            // Coordinates were stored flat as x, y, z triples, so each step of three rebuilds one
            // point in append order.
            for(int j = 0; j < counter; j += 3) {
                this.addPoint(this.coordList.get(j).doubleValue(), this.coordList.get(j + 1).doubleValue(), this.coordList.get(j + 2).doubleValue());
            }

            this.coordList = null;
        }

        // Because nodeCount is reset here, getCount reports entries only while building, not after
        // finish.
        this.tempKey = null;
        this.nodeCount = 0;
    }
}
