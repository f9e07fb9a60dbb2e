package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiStringSetIj;

/**
 * Wraps a string data set.
 */
public class StringDataSetWrapper extends IjSampledData {
    /**
     * Constructor accepts MiStringSetIj as argument.
     * @param wrappedDataSet The string dataset to wrap into IjSampledData
     */
    public StringDataSetWrapper(MiStringSetIj wrappedDataSet) {
        dataset = wrappedDataSet;
        values = null;
    }

    /**
     * Not supported for string data.
     *
     * @param cellI The "i" cell coordinate.
     * @param cellJ The "j" cell coordinate.
     */
    @Override
    public ValueSlot<String> appendSample(long cellI, long cellJ) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns the value at the specified cell index.
     *
     * @param cellI The "i" cell coordinate.
     * @param cellJ The "j" cell coordinate.
     * @return java.lang.Object : The value at the specified cell index.
     */
    @Override
    public Object sampleAt(long cellI, long cellJ) {
        return getString(cellI, cellJ);
    }

    /**
     * Returns the string at the specified cell index.
     *
     * @param cellI The "i" cell coordinate.
     * @param cellJ The "j" cell coordinate.
     * @return The string at the specified cell index.
     */
    public String getString(long cellI, long cellJ) {
        return ((MiStringSetIj)dataset).get(cellI, cellJ);
    }
}
