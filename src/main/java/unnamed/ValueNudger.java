package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetI;

public class ValueNudger
{
   /**
    * Nudge a candidate value away from any scalar values.
    * 
    * @return A slightly adjusted value.
    */
   public static double nudgeValue(double candidate, MiScalardSetI dataSet, long start, long end)
   {
      long count = end - start;
      
      if (count <= 0)
         return candidate;
      
      // Count any scalar values that match the candidate and look for the largest scalar value in the dataset. 
      int matches = 0;
      double tempValue = candidate;
      double maxScalar = Double.NEGATIVE_INFINITY;
      
      for (long i = start; i != end; i++)
      {
         double scalar = dataSet.get(i);
         
         if (scalar == tempValue)
            matches++;
         
         if (scalar > maxScalar)
            maxScalar = scalar;
      }
      
      if (0 < matches && matches < count)
      {
         // If our candidate is not equal to the largest scalar, the nudge direction is towards infinity, otherwise
         // it is towards negative infinity.
         int direction = (tempValue != maxScalar) ? 1 : -1;
      
         double previousEpsilon;
         double epsilon = 0;
         double previousValue;
      
         do
         {
            previousEpsilon = epsilon;
            tempValue += epsilon;
            previousValue = tempValue;
            epsilon = Double.MAX_VALUE;
            
            // Find the smallest distance from the current value that is larger than the previous epsilon
            for (long i = start; i != end; i++)
            {
               double difference = Math.abs(dataSet.get(i) - tempValue);
               
               if (previousEpsilon < difference && difference < epsilon)
                  epsilon = difference;
            }
            
            double proportion = 0.01;
            double proportionDelta = 0.01;
            double scale = epsilon * proportion * direction;
            
            tempValue += scale;
            
            // If the step was lost to rounding, take a larger one.
            while (tempValue == previousValue && proportion < 0.1)
            {
               proportion += proportionDelta;
               scale = epsilon * proportion * direction;
               tempValue += scale;
            }
         }
         while (tempValue == previousValue);
      }

      return tempValue;
   }
}
