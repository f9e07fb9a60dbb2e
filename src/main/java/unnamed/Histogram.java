/*
 * Counts values into equal-width bins between min and max and estimates percentiles from the
 * cumulative counts.
 */
package unnamed;

import java.util.Arrays;

public class Histogram
{
	public double min;
	public double max;
	public double binWidth;
	
	public int[] counts;
	
	public int total()
	{
		int t= 0;
		for(int i: counts)
		{
			t+= i;
		}
		return t;
	}
	
	public Histogram(int numberOfBins,double minimum,double maximum)
	{
		min= minimum;
		max= maximum;
		binWidth= (max-min)/numberOfBins;
		counts= new int[numberOfBins];
		Arrays.fill(counts,0);
	}
	
	public double percentile(double percentage)
	{
		int total= total();
		int pos= 0;
		// The loop subtracts bin counts until the target is used up and returns the upper edge of
		// that bin. With counts [2,3,5], min 0, width 1 and percentage 0.5, the target 5 is used
		// up after bin 1, so the result is 2.0. A percentage of 0 returns min.
		int latest= (int)(percentage*total);
		while(pos<counts.length && latest>0)
		{
			latest-= counts[pos];
			++pos;
		}
		return min+pos*binWidth;
	}
	
	public void add(double value)
	{
		// Values at or above max go into the last bin. With min 0, max 10 and 5 bins, 3.5 goes to
		// bin 1 and 12 goes to bin 4.
		int index=counts.length-1;
		if(value<max)
		{
			index= (int)((value-min)/binWidth);
		}
		++counts[index];
	}
}
