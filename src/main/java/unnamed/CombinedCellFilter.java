package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.cell.MiCellFilterIjk;

/**
 * A cell filter that accepts a cell only if the selector contains it
 * and the optional base filter accepts it.
 * 
 *
 */
public class CombinedCellFilter implements MiCellFilterIjk {

    private MiCellFilterIjk baseFilter;
    private IndexBoxIjk cellSelector;
    private long localStamp;
    
    public void touch(){
        localStamp=MxTimeStamp.getTimeStamp();
    }
    
    public CombinedCellFilter(MiCellFilterIjk base, IndexBoxIjk selector){
        this.baseFilter=base;
        this.cellSelector=selector;
        localStamp=MxTimeStamp.getTimeStamp();
    }

    /**
     * Rejects cells outside the selector, then defers to the base filter if there is one.
     */
    @Override
    public boolean acceptCell(int i,int j,int k){
        
        if (!cellSelector.contains(i, j, k)) return false;
        
        if (baseFilter!=null && !baseFilter.acceptCell( i,j,k)) return false;
        
        return true;
        
    }
    
    /**
     * Return a timestamp for changes to the mesh that this cell filter
     * operates on.
     */
    @Override
    public long getTimeStamp(){
        return (baseFilter!=null ? baseFilter.getTimeStamp() : 0L)+localStamp;
    }

}
