/*
 * Implements a hash set of SortedVertexKey built with separate chaining, where each key's parent
 * link points to the next key in its bucket. The main operation is toggle: a key that is absent is
 * inserted, and a key that is present is removed. Removed keys are kept on a free stack and reused
 * as the cursor by the convenience overload of toggle, which cuts down on allocation. Iteration
 * walks the buckets in order and follows each chain.
 */
package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;
import java.util.NoSuchElementException;

public class ChainHashSet implements Iterable<SortedVertexKey>
{	
	private ArrayDeque<SortedVertexKey> freeEntries;
		
	private SortedVertexKey[] buckets;
	
	private SortedVertexKey cursor;
	
	private int size;
	
	/**
	 * Bucket counts to choose from, in increasing order; the constructor picks one entry from this
	 * list.
	 */
	private static final int[] tableSizes= {53, 97, 193, 389, 769, 1543, 3079, 6151, 12289, 24593, 49157, 98317, 196613, 393241, 786433, 1572869, 3145739, 6291469, 12582917, 25165843, 50331653, 100663319, 201326611, 402653189, 805306457, 1610612741};
	
	public ChainHashSet(long expectedSize)
	{

			// The constructor finds the first size that is at least ten times expectedSize to the
			// two-thirds power, then uses the next one up. For example, 1000 gives about 1000,
			// which stops the loop at 1543, so there are 3079 buckets. Capping candidate at
			// length-2 keeps candidate+1 inside the table.
			double approxSize= 10*Math.pow(expectedSize,2.0/3.0);
		int candidate=0;
		while(approxSize > tableSizes[candidate] && candidate!=tableSizes.length-2)
		{
			++candidate;
		}
		buckets= new SortedVertexKey[tableSizes[candidate+1]];
		size= 0;
		freeEntries= new ArrayDeque<SortedVertexKey>(100);
		cursor= new SortedVertexKey();
	}
	
	public void clear()
	{
		for(int i=0;i<buckets.length;++i)
		{
			buckets[i]= null;
		}
		size= 0;
		// clear also empties the free stack, so keys removed earlier will not be reused.
		freeEntries.clear();
	}
	
	@Override
	public Iterator<SortedVertexKey> iterator()
	{
		return new Iterator<SortedVertexKey>() 
		{
			private SortedVertexKey current= null;
			private int lastIndex= -1;
						
			@Override
			public boolean hasNext()
			{
				// Once the current chain is used up, or before the first call, the iterator scans
				// forward from the last bucket it visited. Elements cannot be removed through the
				// iterator.
				if(current==null || current.getParent()==null)
				{
					for(int i=lastIndex+1;i<buckets.length;++i)
					{
						if(buckets[i]!=null)
						{
							return true;
						}
					}
					return false;
				}
				return true;
			}

			@Override
			public SortedVertexKey next()
			{
				if(current==null || current.getParent()==null)
				{
					for(int i=lastIndex+1;i<buckets.length;++i)
					{
						if(buckets[i]!=null)
						{
							lastIndex= i;
							return current= buckets[i];
						}
					}
				}
				else //have a candidate with a next
				{
					return current= current.getParent();
				}
				throw new NoSuchElementException();
			}

			@Override
			public void remove()
			{
				throw new UnsupportedOperationException();
			}
		};
	}

	public boolean toggle(SortedVertexKey candidate)
	{		
		int index= candidate.hashCode()%buckets.length;
		SortedVertexKey current= buckets[index];
		SortedVertexKey last= null;
		while(current!=null && !current.equals(candidate))
		{
			last= current;
			current= current.getParent();
		}
		if(current==null)
		{
			// A new key is pushed onto the front of its bucket chain.
			candidate.setParent(buckets[index]);
			buckets[index]= candidate;
			++size;
			return true;
		}
		else
		{
			// When the key is found, it is unlinked either from the bucket head or from its
			// predecessor. Its parent link is then cleared and it is pushed on the free stack.
			if(last==null)
			{
				buckets[index]= current.getParent();
			}
			else
			{
				last.setParent(current.getParent());
			}
			current.setParent(null);
			freeEntries.push(current);
			--size;
			return false;
		}
	}
	
	public void toggle(long index0,int index1,long[] index2)
	{
		cursor.set(index0,index1,index2);
		// Once inserted, the cursor belongs to the table, so a fresh cursor is taken from the free
		// stack or allocated. After a removal the same cursor is filled again on the next call.
		if(toggle(cursor))
		{
			if(freeEntries.isEmpty())
			{
				cursor= new SortedVertexKey();
			}
			else
			{
				cursor= freeEntries.pop();
			}
		}
	}
	
	public int size()
	{
		return size;
	}
}
