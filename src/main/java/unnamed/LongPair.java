/*
 * Holds a pair of long values with value-based equality and hashing, and orders pairs by first and
 * then by second. It also has a static helper that rebuilds a string character by character.
 */
package unnamed;

public class LongPair implements Comparable<LongPair>
{
	public long second;

	public long first;

	public static String decodeText(Object o)
	{
		// The argument must be a String, or the cast throws a ClassCastException.
		String textBlock= (String)o;
		int blockLength= textBlock.length();
		char[] textData= new char[blockLength];
		int delta1= 4 << 3 ^ (3 ^ 5);
		// The walk starts at the last character, which is paired with delta2. It then alternates
		// between the two keys down to index 0.
		int j= blockLength - (2 ^ 3);
		int delta2= 2 ^ 5;
		// walks backwards, alternating the two xor keys
		for(int i= j;i >= 0;i= j)
		{
			textData[j]= (char)(textBlock.charAt(j) ^ delta2);
			j--;
			if(j < 0) break;
			textData[j]= (char)(textBlock.charAt(j) ^ delta1);
			j--;
		}
		return new String(textData);
	}

	@Override
	public String toString()
	{
		return "[" + first + ", " + second + "]";
	}

	public LongPair()
	{
		// The default pair is (-1, -1).
		this(-1, -1);
	}

	@Override
	public boolean equals(Object o)
	{
		if(o == this) return true;
		try
		{
			// An object of any other class fails the cast and gives false.
			LongPair test= (LongPair)o; return (this.first == test.first && this.second == test.second);
		}
		catch(ClassCastException e)
		{
			return false;
		}
	}
	
	@Override
	public int hashCode()
	{
		int x=7;
		x*=31;
		// Each long is folded into an int by xoring its high and low halves. The two results are
		// mixed with multiplier 31 from a seed of 7, so equal pairs always get equal hashes.
		x+=(int)(first ^ (first >>> 32));
		x*=31;
		x+=(int)(second ^ (second >>> 32));
		return x;
	}
	
	@Override
	public int compareTo(LongPair o)
	{
		// Pairs are ordered by first and then by second: (1,5) comes before (2,0), and (2,0) comes
		// before (2,3).
		if(first <  o.first)
		{
			return -1;
		}
		else if(first> o.first)
		{
			return 1;
		}
		else //if first are equal.
		{
			//now compare the second index.
			if(second < o.second)
			{
				return -1;
			}
			if(second > o.second)
			{
				return 1;
			}
			return 0;
		}
	}

	public LongPair(long i, long j)
	{
		first= i;
		second= j;
	}
}
