/*
 * Maps an (i, j, k) index to a flat storage offset for one of the IJK storage layouts. The strides
 * are computed once in the constructor from the three dimensions, and flatIndex is then a dot
 * product with them. When zeroBased is false, each dimension is increased by one before the
 * strides are derived. The shorter constructors default to zeroBased true and then to the KJI
 * layout.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.StorageLayoutIJK;

public class StorageIndexer
{
  private boolean zeroBased;
  private int[] strides;
  private StorageLayoutIJK layout;
  
  public StorageIndexer(int numVerticesI, int numVerticesJ, int numVerticesK, boolean zeroBased, StorageLayoutIJK layout)
  {
    this.zeroBased = zeroBased;
    this.strides = new int[3];
    this.layout = layout;
    computeStrides(numVerticesI, numVerticesJ, numVerticesK);
  }
  
  public long flatIndex(int i, int j, int k)
  {
    // Example with KJI, ni = 4 and nj = 3: the strides are 1, 4 and 12, so (1, 2, 1) maps to 1 + 8
    // + 12 = 21.
    return i * this.strides[0] + j * this.strides[1] + k * this.strides[2];
  }
  
  public StorageIndexer(int numVerticesI, int numVerticesJ, int numVerticesK, StorageLayoutIJK layout)
  {
    this(numVerticesI, numVerticesJ, numVerticesK, true, layout);
  }
  
  public StorageIndexer(int numVerticesI, int numVerticesJ, int numVerticesK)
  {
    this(numVerticesI, numVerticesJ, numVerticesK, StorageLayoutIJK.KJI);
  }
  
  // the last letter of the layout varies fastest (stride 1)
  public void computeStrides(int numVerticesI, int numVerticesJ, int numVerticesK)
  {
    int ni = numVerticesI;
    int nj = numVerticesJ;
    int nk = numVerticesK;
    // Each dimension grows by one, so for example 4 × 3 × 2 is handled as 5 × 4 × 3.
    if (!this.zeroBased)
    {
      ni++;
      nj++;
      nk++;
    }
    switch (this.layout)
    {
    case IJK: 
      this.strides[0] = (nj * nk);
      this.strides[1] = nk;
      this.strides[2] = 1;
      break;
    case IKJ: 
      this.strides[0] = (nj * nk);
      this.strides[1] = 1;
      this.strides[2] = nj;
      break;
    case JKI: 
      this.strides[0] = 1;
      this.strides[1] = (ni * nk);
      this.strides[2] = ni;
      break;
    case JIK: 
      this.strides[0] = nk;
      this.strides[1] = (ni * nk);
      this.strides[2] = 1;
      break;
    // UNKNOWN falls through and shares the KJI strides.
    case UNKNOWN: 
    case KJI: 
      this.strides[0] = 1;
      this.strides[1] = ni;
      this.strides[2] = (ni * nj);
      break;
    case KIJ: 
      this.strides[0] = nj;
      this.strides[1] = 1;
      this.strides[2] = (ni * nj);
      break;
    // Any other layout leaves the strides unchanged, which means all zero on the first call from
    // the constructor.
    default: 
      break;
    }
  }
}
