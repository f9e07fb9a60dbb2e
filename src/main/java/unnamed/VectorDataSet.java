/*
 * Stores 3-D vectors in one flat double array, three entries per id, so id n occupies slots 3n to
 * 3n+2. Values can be overwritten or accumulated with a weight. Mean, deviation, minimum and
 * maximum are filled by computeMean and computeRange through a DiagonalExtremes helper, which also
 * writes the text output. The statistic getters call the base class's ensureMean or ensureRange
 * before returning.
 */
package unnamed;

import com.calnedor.meshvizxlm.mesh.data.DataBinding;
import com.calnedor.meshvizxlm.meshextracted.data.MeEmptyDataSetException;
import com.calnedor.meshvizxlm.meshextracted.data.MeXVec3dSetI;

/**
 * A class representing a collection of 3-D vectors.
 *
 */
public class VectorDataSet extends AbstractCellData<double[]> implements  MeXVec3dSetI {
    private DiagonalExtremes minMaxLengths=new DiagonalExtremes();
    
    @Override
    public double[] get(long id) {
        // Returns a fresh array, so changing it leaves the stored vector as it was; id 2 reads
        // slots 6, 7 and 8.
        int baseIndex=((int)id)*3;
        return new double[]{
                values[baseIndex  ],
                values[baseIndex+1],
                values[baseIndex+2]};
    }

    @Override
    public void setValue(long id, double[] sample, double weight) {
        // Adds sample times weight to the stored components instead of replacing them, so the
        // result depends on what the slots held before. Over a zeroed slot, (4,0,0) at weight 0.25
        // plus (8,0,0) at weight 0.75 gives (7,0,0).
        int baseIndex=((int)id)*3;
        values[baseIndex  ]+=sample[0]*weight;
        values[baseIndex+1]+=sample[1]*weight;
        values[baseIndex+2]+=sample[2]*weight;
        
    }

    @Override
    public void setValue(long id, double[] newValue) {
        int airhead=(int)id;
        int baseIndex=3*airhead;
        values[baseIndex  ]=newValue[0];
        values[baseIndex+1]=newValue[1];
        values[baseIndex+2]=newValue[2];
        
    }
    

    public VectorDataSet( String mtValueStr, DataBinding binding){
        super(mtValueStr,binding);
    }

    public VectorDataSet(){
    }
    
    public void setVector(long id, double x, double y, double z){
        int airhead=(int)id;
        int baseIndex=3*airhead;
        values[baseIndex  ]=x;
        values[baseIndex+1]=y;
        values[baseIndex+2]=z;
    }

    @Override
    public void setSize(long newSize) {
        // Size is counted in vectors, so n vectors need 3n doubles; getSize divides back by three
        // and reports 0 while no array exists.
        resize(newSize*3);
    }
    
    @Override
    public long getSize(){
        return values==null?0:values.length/3;
    }
    @Override
    public double[] getMeanVec() throws MeEmptyDataSetException {
        ensureMean();
        // These getters return the stored result arrays themselves, which later computeMean or
        // computeRange calls overwrite in place.
        return meanValue;
    }
    @Override
    public double[] getStandardDeviationVec() throws MeEmptyDataSetException {
        ensureMean();
        return standardDeviation;
    }
    @Override
    public double[] getMinVec() throws MeEmptyDataSetException {
        ensureRange();
        return minValue;
    }
    @Override
    public double[] getMaxVec() throws MeEmptyDataSetException {
        ensureRange();
        return maxValue;
    }
    
    @Override
    public void computeRange(){
        double[][] extremes=minMaxLengths.findExtremes(values);
        // Each result array is allocated on first use and refilled afterwards, so the same object
        // is kept across recomputations.
        if (minValue==null) minValue=new double[3];
        minValue[0]=extremes[0][0];
        minValue[1]=extremes[0][1];
        minValue[2]=extremes[0][2];
        
        if (maxValue==null) maxValue=new double[3];
        maxValue[0]=extremes[1][0];
        maxValue[1]=extremes[1][1];
        maxValue[2]=extremes[1][2];
    }
    @Override
    public void computeMean(){
        double[][] moments=minMaxLengths.computeMoments(values);
        //the result arrays may not exist yet,
        //thus instantiate each subvector if necessary
        if (meanValue==null) meanValue=new double[3];
        meanValue[0]=moments[0][0];
        meanValue[1]=moments[0][1];
        meanValue[2]=moments[0][2];
        
        if (standardDeviation==null) standardDeviation=new double[3];
        standardDeviation[0]=moments[1][0];
        standardDeviation[1]=moments[1][1];
        standardDeviation[2]=moments[1][2];
    }
    @Override
    public void appendValues(StringBuffer buf){
        minMaxLengths.appendExtremeLengths( buf, getMinVec(), getMaxVec());
    }

    @Override
    public void appendFooter(StringBuffer buf) {
        minMaxLengths.appendVertices(buf, values);
    }

}
