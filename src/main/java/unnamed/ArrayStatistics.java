/*
 * Writes doubles into a StringBuffer one per line, and computes an array's range and its mean with
 * population standard deviation. Both statistics methods return arrays held as fields, so each
 * call overwrites what the previous call of that method returned.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;

public class ArrayStatistics {
    private double[] minMax = new double[2];
    private double[] meanStd = new double[2];

    public void appendArray(StringBuffer buffer, double[] array) {
        if(array != null) {
            double[] values = array;
            int length = array.length;

            for(int i = 0; i < length; ++i) {
                double value = values[i];
                buffer.append(StringUtils.format(value));
                buffer.append('\n');
            }
        }

    }

    public double[] computeMinMax(double[] array) {
        // Seeding both ends with the first element means an empty array throws
        // ArrayIndexOutOfBoundsException, and a one-element array returns that element twice.
        this.minMax[0] = array[0];
        this.minMax[1] = array[0];

        for(int index = 1; index < array.length; ++index) {
            if(array[index] > this.minMax[1]) {
                this.minMax[1] = array[index];
            } else if(array[index] < this.minMax[0]) {
                this.minMax[0] = array[index];
            }
        }

        return this.minMax;
    }

    public void appendPair(StringBuffer buffer, double value1, double value2) {
        buffer.append(DataSetCollection.decryptString(""));
        buffer.append('\n');
        buffer.append(StringUtils.format(value1));
        buffer.append('\n');
        buffer.append(RunningStatistics.decodeString(""));
        buffer.append('\n');
        buffer.append(StringUtils.format(value2));
        buffer.append('\n');
    }

    // Mean and population standard deviation, computed in a single pass.
    public double[] computeMeanStd(double[] array) {
        double sum = 0.0D;
        double sumOfSquares = 0.0D;
        double[] values = array;
        int length = array.length;

        for(int i = 0; i < length; ++i) {
            double value = values[i];
            sum += value;
            sumOfSquares += value * value;
        }

        int count = array.length;
        this.meanStd[0] = sum / (double)count;
        // sumOfSquares - sum * mean equals sumOfSquares - n * mean squared. For {1, 2, 3}: sum 6,
        // squares 14, mean 2, variance (14 - 12) / 3 ≈ 0.667. An empty array gives 0 / 0, so both
        // results are NaN.
        double variance = (sumOfSquares - sum * this.meanStd[0]) / (double)count;
        // Clamps rounding error that leaves the variance just below zero, where sqrt would return
        // NaN.
        this.meanStd[1] = Math.sqrt(Math.max(0.0, variance));
        return this.meanStd;
    }
}
