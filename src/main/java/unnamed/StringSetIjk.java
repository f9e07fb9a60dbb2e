/*
 * Holds one string per cell of an IJK grid in a flat array. Each (i, j, k) is mapped to a slot
 * through a StorageIndexer whose strides are set by clearCellData. clearCellData also records the
 * three sizes and resizes storage to their product, while clear returns everything to zero size.
 * The header and footer methods write the value count and then each value on its own line.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;
import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSetIjk;

public class StringSetIjk extends AbstractStringDataSet implements MeXStringSetIjk, CellDataSink<String> {
    private int sizeI;
    private int sizeJ;
    private int sizeK;
    private StorageIndexer indexer = new StorageIndexer(0, 0, 0);

    @Override
    public void setValue(int i, int j, int k, String value) {
        // The flat index from the strides is narrowed to int so it can address the array.
        this.values[(int) this.indexer.flatIndex(i, j, k)] = value;
    }

    @Override
    public int getSizeK() {
        return this.sizeK;
    }

    @Override
    public StorageLayoutIJK getStorageLayout() {
        return StorageLayoutIJK.UNKNOWN;
    }

    @Override
    public String get(int i, int j, int k) {
        return this.values[(int) this.indexer.flatIndex(i, j, k)];
    }

    public StringSetIjk(String id, DataBinding binding, long initialSize) {
        super(id, binding, initialSize);
        this.sizeI = 0;
        this.sizeJ = 0;
        this.sizeK = 0;
    }

    @Override
    public void clearCellData(int cellsI, int cellsJ, int cellsK) {
        this.indexer.computeStrides(cellsI, cellsJ, cellsK);
        this.sizeI = cellsI;
        this.sizeJ = cellsJ;
        this.sizeK = cellsK;
        // A 2 x 3 x 4 grid yields 24 slots.
        setSize(cellsI * cellsJ * cellsK);
    }

    @Override
    public int getSizeI() {
        return this.sizeI;
    }

    @Override
    public int getSizeJ() {
        return this.sizeJ;
    }

    @Override
    public void appendFooter(StringBuffer sb) {
        if (this.values != null) {
            for (String value : this.values) {
                sb.append(value);
                // A null slot is written as the text "null", which is how StringBuffer.append
                // handles a null string.
                sb.append('\n');
            }
        }
    }

    @Override
    public void appendHeader(StringBuffer sb) {
        sb.append(getSizeI() * getSizeJ() * getSizeK());
    }

    public StringSetIjk(String id, DataBinding binding) {
        super(id, binding);
        this.sizeI = 0;
        this.sizeJ = 0;
        this.sizeK = 0;
    }

    @Override
    public void clear() {
        super.clear();
        // Zero strides keep the indexer in step with the emptied sizes.
        this.indexer.computeStrides(0, 0, 0);
        this.sizeI = 0;
        this.sizeJ = 0;
        this.sizeK = 0;
    }
}
