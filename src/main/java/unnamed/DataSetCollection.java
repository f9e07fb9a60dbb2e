package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;

import java.util.Comparator;
import java.util.Iterator;
import java.util.TreeSet;

/**
 * Maintain a collection of data sets.
 *
 * @param <DataSetT> The type of the data set.
 */
public class DataSetCollection <DataSetT extends AbstractDataSet, DataT> {
    // Data sets sorted by name, then by binding.
    public TreeSet<DataSetT> sortedDataSets = new TreeSet <DataSetT> (new Comparator<DataSetT>() {
        @Override
        public int compare(DataSetT lhs, DataSetT rhs) {
            int compare = lhs.getName().compareTo(rhs.getName());
            if (0 == compare) compare = lhs.getBinding().compareTo(rhs.getBinding());
            return compare;
        }
    });

    /**
     * Retrieve the data set at the i-th position in the collection
     * of data sets, sorted in increasing order by name.
     *
     * @param index The zero-based index
     * @return The i-th data set or null.
     */
    public DataSetT getDataSetAt(int index) {
        Iterator<DataSetT> iter = sortedDataSets.iterator();
        int i = 0;
        while (i <= index && iter.hasNext()) {
            final DataSetT parent = iter.next();
            if (i++ == index) {
                return parent;
            }
        }
        return null;
    }

    /**
     * Refresh the data sets owned by this collection.
     */
    public void refreshAll() {
        for (AbstractDataSet dataSet : sortedDataSets) {
            dataSet.touch();
        }
    }

    /**
     * Add a data set to the aggregation.
     *
     * @param dataSet The data set to add.
     */
    public void addDataSet(DataSetT dataSet) {
        sortedDataSets.add(dataSet);
    }

    /**
     * @return The number of data sets in the collection.
     */
    public int getCount() {
        return sortedDataSets.size();
    }

    public static String decryptString(Object obj) {
        final String input = (String) obj;
        final int len = input.length();
        final char[] output = new char[len];
        int ix = input.length() - (3 & 5);
        final int k2 = 4 << 4 ^ (3 ^ 5) << (2 ^ 3);
        final int k3 = 4 << 4 ^ (3 << 2 ^ 3);
        while (ix >= 0) {
            output[ix] = (char) (input.charAt(ix--) ^ k3);
            if (ix < 0) break;
            output[ix] = (char) (input.charAt(ix--) ^ k2);
        }
        return new String(output);
    }

    /**
     * Search the data sets for a given variable.
     *
     * @param varName The name to seek.
     * @param binding The binding to seek.
     * @return The data set or null.
     */
    public DataSetT findDataSet(String varName, DataBinding binding) {
        for (final DataSetT dataSet : sortedDataSets) {
            if (dataSet.getName().equals(varName) && dataSet.getBinding().equals(binding)) {
                return dataSet;
            }
        }
        return null;
    }

    // Missing decoder: the text is left as it is.
    public static String decode(Object obj) {
        return (String) obj;
    }

    // Missing decoder: the text is left as it is.
    public static String l(Object obj) {
        return (String) obj;
    }
}
