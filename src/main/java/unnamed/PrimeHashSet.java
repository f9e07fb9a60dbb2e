/*
 * Hash set with separate chaining and a bucket count fixed at construction from a table of primes;
 * it never resizes. addIfAbsent either returns the stored equal element or links the new one at
 * the head of its bucket. remove unlinks a match. The iterator walks buckets in index order and
 * follows each chain.
 */
package unnamed;

import java.util.Iterator;
import java.util.NoSuchElementException;

public class PrimeHashSet<T> implements Iterable<T>
{
	private static final int[] PRIME_SIZES = new int[]{
		 10007, 20011, 30011, 40009, 50021,
		 60013, 70001, 80021, 90001, 100003,
		 110017, 120011, 130003, 140009, 150001, 
		 160001, 170003, 180001, 190027, 200003, 
		 210011, 220009, 230003, 240007, 250007,
		 260003, 270001, 280001, 290011, 300007, 
		 310019, 320009, 330017, 340007, 350003, 
		 360007, 370003, 380041, 390001, 400009, 
		 410009, 420001, 430007, 440009, 450001, 
		 460013, 470021, 480013, 490001, 500009, 
		 510007, 520019, 530017, 540041, 550007, 
		 560017, 570001, 580001, 590021, 600011, 
		 610031, 620003, 630017, 640007, 650011, 
		 660001, 670001, 680003, 690037, 700001, 
		 710009, 720007, 730003, 740011, 750019, 
		 760007, 770027, 780029, 790003, 800011, 
		 810013, 820037, 830003, 840023, 850009, 
		 860009, 870007, 880001, 890003, 900001, 
		 910003, 920011, 930011, 940001, 950009, 
		 960017, 970027, 980027, 990001, 999983
	};
	
	private static class Node<T>
	{
		public Node<T> next;
		public T value;
	}
	private int size;
	private Node<T>[] buckets;
	
	public void remove(T element)
	{
		// floorMod keeps the index non-negative when hashCode is negative.
		int index = Math.floorMod(element.hashCode(), buckets.length);
		Node<T> here = buckets[index], prev = null;
		while(here != null && !element.equals(here.value))
		{
			prev = here;
			here = here.next;
		}
		if(here != null)
		{
			if(prev == null)
			{
				buckets[index] = here.next;
			}
			else
			{
				prev.next = here.next;
			}
			size--;
		}
	}
	
	@Override
	public Iterator<T> iterator() 
	{
		return new Iterator<T>()
		{
			public Node<T> current = null;
			public int index = -1;
			
			@Override
			public void remove() 
			{
				throw new UnsupportedOperationException();
			}
			
			@Override
			public T next() 
			{
				// Finish the current chain before scanning later buckets.
				if(current != null && current.next != null)
				{
					current = current.next;
					return current.value;
				}
				for(int i = index + 1; i < buckets.length; i++)
				{
					// index advances in step with i, so the next call resumes past the bucket just
					// returned.
					index++;
					if(buckets[i] != null)
					{
						current = buckets[i];
						return current.value;
					}
				}
				throw new NoSuchElementException();
			}
			
			@Override
			public boolean hasNext() 
			{
				if(current != null && current.next != null)
				{
					return true;
				}
				for(int i = index + 1; i < buckets.length; i++)
				{
					if(buckets[i] != null)
					{
						return true;
					}
				}
				return false;
			}
		};
	}
	
	public T addIfAbsent(T element)
	{
		if(element == null)
		{
			return null;
		}
		int index = Math.floorMod(element.hashCode(), buckets.length);
		Node<T> here = buckets[index];
		while(here != null && !element.equals(here.value))
		{
			here = here.next;
		}
		if(here == null)
		{
			Node<T> tmp = new Node<T>();
			tmp.value = element;
			// New nodes go at the head, so within one bucket iteration yields the newest element
			// first.
			tmp.next = buckets[index];
			buckets[index] = tmp;
			size++;
			return element;
		}
		else
		{
			// Returning the stored equal element lets callers detect a duplicate and reach the
			// instance already held.
			return here.value;
		}
	}

	public int getSize() {
		return size;
	}

	public PrimeHashSet(long expectedCapacity) 
	{
		int i = 0;
		// Finds the first prime not below the capacity, then uses the one after it. For 25000 the
		// loop stops at 30011 and allocates 40009. The length-2 bound keeps i+1 in range, so any
		// capacity above 990001 gets 999983.
		while(expectedCapacity > PRIME_SIZES[i] && i != PRIME_SIZES.length - 2)
		{
			i++;
		}
		buckets = new Node[PRIME_SIZES[i + 1]];
		size = 0;
	}

}
