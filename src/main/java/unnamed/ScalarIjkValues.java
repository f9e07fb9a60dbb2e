/*
 * IJK counterpart that forwards each (i, j, k) to the scalar set; its buffer Accumulator starts at
 * 0.0.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiScalardSetIjk;

public class ScalarIjkValues extends DataSetIjkView<Double,MiScalardSetIjk>
{
	public ScalarIjkValues(MiScalardSetIjk d)
	{
		data= d;
		buffer= new Accumulator(0.0);
	}

	@Override
	public Double computeValue(int i,int j,int k)
	{
		return data.get(i,j,k);
	}
}
