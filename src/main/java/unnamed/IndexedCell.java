/*
 * Represents a polygon cell whose node indices are kept in a list owned by the cell, along with
 * the volume cell it came from. The count and index queries read from that list.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.cell.MiVolumeCell;

import java.util.ArrayList;
import java.util.List;

public class IndexedCell extends PolygonCell
{
	public List<Long> nodeIndices;
	public MiVolumeCell cell;
	
	public MiVolumeCell getCell()
	{
		return cell;
	}
	
	@Override
	public long getNodeIndex(int index)
	{
		return nodeIndices.get(index);
	}
	
	@Override
	public String toString()
	{
		StringBuffer builder= new StringBuffer();
		// The text is made of an opening piece, the node indices joined by a separator piece and a
		// closing piece, each taken from a decoding helper. An empty list makes
		// nodeIndices.get(-1) throw an IndexOutOfBoundsException.
		builder.append(DataSetCollection.decryptString(""));
		int count= nodeIndices.size();
		for(int i=0;i<count-1;++i)
		{
			builder.append(nodeIndices.get(i));
			builder.append(RunningStatistics.decodeString(""));
		}
		builder.append(nodeIndices.get(count-1));
		builder.append(DataSetCollection.decryptString(""));
		return builder.toString();
	}
	
	@Override
	public int getNumNodes()
	{
		return nodeIndices.size();
	}
	
	public IndexedCell(MiVolumeCell cell,long index,List<Long> nodeIndices)
	{
		super(index);
		this.cell= cell;
		// The given list is copied into a new ArrayList, so later changes to the caller's list do
		// not reach this cell.
		this.nodeIndices= new ArrayList<Long>(nodeIndices);
	}
	
	public IndexedCell(MiVolumeCell cell,long index)
	{
		super(index);
		this.cell= cell;
		// This constructor starts with an empty, modifiable list that is filled in through the
		// public field.
		this.nodeIndices= new ArrayList<Long>();
	}
}
