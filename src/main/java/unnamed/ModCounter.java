/*
 * Holds a divisor and applies it through divide and mod. When built with startAtOne false, the
 * stored modulus is one larger than the value given, and setModulus applies the same rule on every
 * change.
 */
package unnamed;

public class ModCounter
{
	private long modulus;
	private boolean oneBased;

	public ModCounter(long _modulus)
	{
		this(_modulus, true);
	}

	static public String unscramble(Object o)
	{
		int bitmask1 = 2 << 2 ^ 3;
		String str = ((String) o);
		int len = str.length();
		char[] chars = new char[len];
		int bitmask2 = 5 << 4 ^ bitmask1;
		int bitmask3 = (2 ^ 5) << 4 ^ bitmask1;
		// Walks from the last character backward, alternating between the two masks, so the mask a
		// character gets depends on its distance from the end.
		int i = len - 1;
		while(i >= 0)
		{
			chars[i] = (char)(str.charAt(i) ^ bitmask2);
			i -=1;
			if(i >= 0)
			{
				chars[i] = (char)(str.charAt(i) ^ bitmask3);
				i -= 1;
			}
		}
		return new String(chars);
	}

	public ModCounter(long modulus, boolean startAtOne)
	{
		oneBased = startAtOne;
		setModulus(modulus);
	}

	public long divide(long number)
	{
		// A stored modulus of zero makes this and mod throw ArithmeticException.
		return number /modulus;
	}

	public void setModulus(long modulus)
	{
		if(oneBased)
		{
			this.modulus = modulus;
		}
		else 
		{
			// For example, setModulus(9) with oneBased false stores 10, so mod(25) is 5 and
			// divide(25) is 2.
			this.modulus = modulus + 1;
		}
	}

	/**
	 * Return the modulus number as long
	 * @return modulus
	 */
	public long getModulus()
	{
		return this.modulus;
	}

	public long mod(long number)
	{
		return number % modulus;
	}

}
