package unnamed;

/**
 * This class implements Knuth's algorithm to compute mean variance and std deviation in one pass.
 */
public class RunningStatistics {

    private long count;
    private double previousMean;
    private double mean;
    private double previousSumSquaredDiffs;
    private double sumSquaredDiffs;

    public double getMean() {
        return this.mean;
    }

    public double getVariance(boolean unbiased) {
        if (this.count > 1) {
            if (unbiased) {
                // return the variance for an unbiased estimate
                return sumSquaredDiffs / (count - 1.0);
            } else {
                // return the variance for a biased estimate
                return sumSquaredDiffs / count;
            }
        } else {
            //not enough values
            return 0;
        }
    }

    public double getStdDev(boolean unbiased) {
        return Math.sqrt(getVariance(unbiased));
    }

    public void reset() {
        this.count = 0;
        this.previousMean = 0;
        this.mean = 0;
        this.previousSumSquaredDiffs = 0;
        this.sumSquaredDiffs = 0;
    }

    public RunningStatistics() {
        reset();
    }

    public void addSample(double x) {
        this.count++;

        if (this.count == 1) {
            this.mean = x;
            this.previousMean = x;
            this.previousSumSquaredDiffs = 0.0;
        } else {

            this.mean = this.previousMean + (x - this.previousMean) / this.count;
            this.sumSquaredDiffs = this.previousSumSquaredDiffs + (x - this.previousMean) * (x - this.mean);
            this.previousMean = this.mean;
            this.previousSumSquaredDiffs = this.sumSquaredDiffs;

        }
    }

    public static String decodeString(Object x) {
        String v = (String) x;
        int len = v.length();
        char[] ret = new char[len];
        int secondKey = 4 << 4 ^ 1 << 1;
        int firstKey = 4 << 3 ^ 3;
        //decode from the end, alternating the two keys
        int i = len - 1;
        while (i >= 0) {
            ret[i] = (char) (v.charAt(i) ^ firstKey);
            i--;
            if (i < 0)
                break;
            ret[i] = (char) (v.charAt(i) ^ secondKey);
            i--;
        }
        return new String(ret);
    }

    // Missing decoder: the text is left as it is.
    public static String decode(Object obj) {
        return (String) obj;
    }
}
