/*
 * Presents an IJK vector set through the DataSetIjkView base by reading each vector directly at i,
 * j and k.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.MiVec3dSetIjk;

public class IjkVec3Data extends DataSetIjkView<double[],MiVec3dSetIjk>
{	
	public IjkVec3Data(MiVec3dSetIjk d)
	{
		data= d;
		// The buffer starts as a zero vector accumulator.
		buffer= new Vec3Accumulator(0.0,0.0,0.0);
	}
	
	@Override
	public double[] computeValue(int i,int j,int k)
	{
		return data.get(i,j,k);
	}
}
