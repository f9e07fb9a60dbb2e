/*
 * Base for two-index topologies that reports no dead cells. Its text form lists the dimensions,
 * the dead-cell flag and, when a subclass reports dead cells, each dead (i, j) pair.
 */
package unnamed;

import com.calnedor.meshvizxlm.extractors.cell.MxPolyhedronCellExtract;
import com.calnedor.meshvizxlm.mesh.topology.MiTopologyIj;

public abstract class IjkTopologyBase implements MiTopologyIj
{
   @Override
   public boolean hasDeadCells()
   {
      return false;
   }
   
   @Override
   public boolean isDead(long i, long j)
   {
      return false;
   }
   
   @Override
   public String toString()
   {
      StringBuffer b = new StringBuffer();
      b.append(MxPolyhedronCellExtract.l(""));
      b.append(MessageDecoder.decode(""));
      b.append(getNumCellsI());
      b.append('\n');
      b.append(MxPolyhedronCellExtract.l(""));
      b.append(getNumCellsJ());
      b.append('\n');
      b.append(MessageDecoder.decode(""));
      b.append(hasDeadCells());
      b.append('\n');
      
      // Reached only when a subclass overrides hasDeadCells. The nested loops then test every i, j
      // pair with isDead and write one line per dead cell.
      if (hasDeadCells())
      {
         b.append(MxPolyhedronCellExtract.l(""));
         
         for (int i = 0; i < getNumCellsI(); i++)
         {
            for (int j = 0; j < getNumCellsJ(); j++)
            {
               if (isDead(i, j))
               {
                  b.append(MessageDecoder.decode(""));
                  b.append(i);
                  b.append(MxPolyhedronCellExtract.l(""));
                  b.append(j);
                  b.append('\n');
               }
            }
         }
      }
      
      return b.toString();
   }
}
