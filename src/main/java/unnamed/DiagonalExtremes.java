package unnamed;

import com.calnedor.meshvizxlm.internal.MathUtils;
import com.calnedor.meshvizxlm.internal.StringUtils;

import java.util.Comparator;

public class DiagonalExtremes
{
   private double[][] extremes;
   private double[][] moments;
   private static final Comparator<double[]> lengthComparator = new Comparator<double[]>() {
      @Override
      public int compare(double[] a, double[] b)
      {
         int result;
         
         if (MathUtils.isApproximatelyEquals(a[0], b[0]) && 
             MathUtils.isApproximatelyEquals(a[1], b[1]) &&
             MathUtils.isApproximatelyEquals(a[2], b[2]))
         {
            result = 0;
         }
         else if (MathUtils.getVectorLength(a) > MathUtils.getVectorLength(b))
         {
            result = 1;
         }
         else
            result = -1;
        
         return result;
      }
   };
   
   /**
    * Finds the vertices with the smallest and the largest length in a set of vertex data.
    * 
    * @param vertices A flat array of vertex coordinates.
    * @return An array containing the minimum vertex and maximum vertex.
    */
   public double[][] findExtremes(double[] vertices)
   {
      extremes[0][0] = vertices[0];
      extremes[0][1] = vertices[1];
      extremes[0][2] = vertices[2];
      extremes[1][0] = vertices[0];
      extremes[1][1] = vertices[1];
      extremes[1][2] = vertices[2];
      double[] temp = new double[3];
      
      for (int i = 3; i < vertices.length; i += 3)
      {
         temp[0] = vertices[i];
         temp[1] = vertices[i + 1];
         temp[2] = vertices[i + 2];
         
         if (lengthComparator.compare(extremes[0], temp) > 0)
         {
            extremes[0][0] = temp[0];
            extremes[0][1] = temp[1];
            extremes[0][2] = temp[2];
         }
         
         if (lengthComparator.compare(temp, extremes[1]) > 0)
         {
            extremes[1][0] = temp[0];
            extremes[1][1] = temp[1];
            extremes[1][2] = temp[2];
         }
      }
      
      return extremes;
   }
   
   /**
    * Appends a flat vertex array to the buffer.
    *  
    * @param buffer   The buffer to fill.
    * @param vertices The vertex data to append.
    */
   public void appendVertices(StringBuffer buffer, double[] vertices)
   {
      if (vertices != null)
      {
         for (int i = 0; i < vertices.length; i += 3)
         {
            buffer.append(LongRange.decode(""));
            buffer.append(StringUtils.format(vertices[i]));
            buffer.append(TextDecoder.decode(""));
            buffer.append(StringUtils.format(vertices[i + 1]));
            buffer.append(LongRange.decode(""));
            buffer.append(StringUtils.format(vertices[i + 2]));
            buffer.append(TextDecoder.decode(""));
         }
      }
   }
   
   /**
    * Append the length of the minimal and maximal bounds as a formatted string with a newline delimiter.
    *  
    * @param buffer The buffer to fill.
    * @param min    The vector for the minimum extent.
    * @param max    The vector for the maximum extent.
    */
   public void appendExtremeLengths(StringBuffer buffer, double[] min, double[] max)
   {
      buffer.append(LongRange.decode(""));
      buffer.append('\n');
      buffer.append(StringUtils.format(MathUtils.getVectorLength(min)));
      buffer.append('\n');
      buffer.append(TextDecoder.decode(""));
      buffer.append('\n');
      buffer.append(StringUtils.format(MathUtils.getVectorLength(max)));
      buffer.append('\n');
   }
   
   /**
    * Computes the moments of a set of vertices. The first moment is the mean of the individual axes. The second 
    * is the standard deviation of the individual axes.
    * 
    * @param vertices A flat array of vertex coordinates.
    * @return An array of arrays containing the mean and the standard deviation.
    */
   public double[][] computeMoments(double[] vertices)
   {
      // The first moment is the average position
      double sx = 0;
      double sy = 0;
      double sz = 0;
      double sxx = 0;
      double syy = 0;
      double szz = 0;
      
      // Compute the sums for each vertex of the shape
      for (int i = 0; i < vertices.length; i += 3)
      {
         double x = vertices[i];
         double xy = vertices[i + 1];
         double xz = vertices[i + 2];
         sx += x;
         sy += xy;
         sz += xz;
         sxx += x * x;
         syy += xy * xy;
         szz += xz * xz;
      }
      
      // Divide out the number of samples
      int numSumples = vertices.length / 3;
      
      moments[0][0] = sx / (double) numSumples;
      moments[0][1] = sy / (double) numSumples;
      moments[0][2] = sz / (double) numSumples;
      
      // The second moment is the standard deviation from the mean
      moments[1][0] = Math.sqrt((sxx - sx * moments[0][0]) / (double) numSumples);
      moments[1][1] = Math.sqrt((syy - sy * moments[0][1]) / (double) numSumples);
      moments[1][2] = Math.sqrt((szz - sz * moments[0][2]) / (double) numSumples);
      return moments;
   }
   
   public DiagonalExtremes()
   {
      extremes = new double[2][3];
      moments = new double[2][3];
   }
}
