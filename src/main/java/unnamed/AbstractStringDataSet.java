/*
 * A string data set that keeps its values in a public array, sized either at construction or
 * through setSize. A negative size or a call to clear leaves the array null. Resizing and clearing
 * both call touch.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeXStringSet;

import java.util.Arrays;

public abstract class AbstractStringDataSet extends AbstractDataSet implements MeXStringSet
{
    public String [] values;

    public AbstractStringDataSet( String a, DataBinding binding, long size ) {
        super( a, binding );
        // The two-argument constructor passes -1, which leaves values null until setSize allocates
        // it.
        if ( size < 0 ) {
            values = null;
        }
        else {
            values = new String[(int)size];
        }
    }

    public AbstractStringDataSet( String a ) {
        this( a, DataBinding.PER_NODE);
    }

    public void setSize( long size ) {
        // The array is reallocated only when the length differs, so a same-size call keeps the
        // existing strings; touch runs in both cases.
        if ( values == null || size != values.length ) {
            values = new String[ (int)size ];
        }
        
        touch();
    }

    @Override
    public void clear() {
        values = null;
        touch();
    }

    public AbstractStringDataSet( String a, DataBinding binding ) {
        this(a, binding, -1 );
    }

    public AbstractStringDataSet() {
        this("", DataBinding.PER_NODE);
    }

    public void fill( final String value ) {
        // The array must be non-null here, so setSize or the sized constructor has to run first.
        Arrays.fill(values, value);
    }

    @Override
    public void appendFooter( StringBuffer text ) {
    }
}
