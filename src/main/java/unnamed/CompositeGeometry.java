package unnamed;

import com.calnedor.meshvizxlm.MxTimeStamp;
import com.calnedor.meshvizxlm.mesh.geometry.MiGeometryI;

import java.util.ArrayList;
import java.util.List;

/**
 * Composite geometry object implementing MiGeometryI.
 */
public class CompositeGeometry implements MiGeometryI
{
    private long timeStamp=MxTimeStamp.getTimeStamp();
    List<GeometryPart> parts;

    @Override
    public long getTimeStamp()
    {
        this.updateOffsets(null);
        return timeStamp;
    }

    @Override
    public double[] getCoord(long index)
    {
        return getCoordAt(index);
    }

    public CompositeGeometry() {
        parts=new ArrayList<>();
    }

    public void appendGeometry(MiGeometryI geometry, long offset)
    {
        GeometryPart part=new GeometryPart(this, geometry, geometry.getTimeStamp(), offset);
        parts.add(part);
        timeStamp=MxTimeStamp.getTimeStamp();
    }

    /**
     * Updates the offsets of the parts. The number of elements in the offsets array must be equal to the
     * number of parts.
     * The input parts times are updated to match those of the input geometries
     * @param offsets the end index (exclusive) of each part; the last one is the end index of the composite
     *                geometry. If null, the current offsets are kept
     */
    public void updateOffsets(long[] offsets)
    {
        boolean changed = false;
        int count = parts.size();
        for (int i = 0; i < count; i++) {
            GeometryPart part = parts.get(i);
            long newOffset = (offsets == null) ? part.offset : offsets[i];
            long partStamp = part.geometry.getTimeStamp();
            if (partStamp != part.partTimeStamp || newOffset != part.offset) {
                changed = true;
                part.partTimeStamp = partStamp;
                part.offset = newOffset;
            }
        }
        if (changed) {
            timeStamp = MxTimeStamp.getTimeStamp();
        }
    }

    public void clear() {
        parts.clear();
        timeStamp=MxTimeStamp.getTimeStamp();
    }

    private double[] getCoordAt(long index) {
        long base=0L;
        for (GeometryPart part: parts) {
            if (index < part.offset) {
                return part.geometry.getCoord(index - base);
            }
            base = part.offset;
        }
        throw new IndexOutOfBoundsException();
    }

    public long getEndOffset() {
        int count = parts.size();
        return (count == 0) ? count : parts.get(count-1).offset;
    }
}
