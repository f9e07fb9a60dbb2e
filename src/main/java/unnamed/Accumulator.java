package unnamed;

/**
 * A container class for accumulating
 * weighted objects, using a value semantics repeated
 * add and set operation to aggregate different values. 
 * 
 *
 */
public class Accumulator implements ValueSlot<Double>{

    private double value;
    @Override
    public void setWithWeight(Double t,double v) {value+=t*v;}
    @Override
    public void setWeight(double w) {
       value*=w;
    }
    @Override
    public void add(Double v) {value+=v;
    }
    @Override
    public Double getValue() {
        return value;
    }

    public Accumulator(double initialValue){
        this.value=initialValue;
    }
    @Override
    public void setValue(Double value) {
        this.value=value;
    }



}
