/*
 * Growable node store for an extracted mesh. Coordinates live in the inherited points list, and
 * normals and ids sit in parallel lists at the same int position. Callers either append with
 * addCoord, addNormal and addId, or pad the lists first and then write by position with setCoord
 * and setNormal. clearPoints empties all three lists together. Of the mutators shown, only
 * reserveCapacity and the two pad methods call markModified.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

import java.util.ArrayList;

public class NodeMapGeometry extends PointsBoundingGeometry implements MeXGeometryI {
    public ArrayList<double[]> normals = null;
    public ArrayList<Long> ids = new ArrayList();

    /**
     * Writes the point count and each point's three components, then the normal count and each
     * normal's three components. Every number is formatted by StringUtils.format, with texts from
     * LongPair and Bounds placed between the numbers.
     */
    public String toString() {
        int i = this.points.size();
        StringBuffer stringbuffer = new StringBuffer();
        stringbuffer.append(LongPair.decodeText(""));
        stringbuffer.append('\n');
        stringbuffer.append(Bounds.decrypt(""));
        stringbuffer.append('\n');
        stringbuffer.append(i);
        stringbuffer.append('\n');

        for(int j = 0; j < i; ++j) {
            double[] ad = this.points.get(j);
            stringbuffer.append(LongPair.decodeText(""));
            stringbuffer.append(StringUtils.format(ad[0]));
            stringbuffer.append(Bounds.decrypt(""));
            stringbuffer.append(StringUtils.format(ad[1]));
            stringbuffer.append(LongPair.decodeText(""));
            stringbuffer.append(StringUtils.format(ad[2]));
            stringbuffer.append(Bounds.decrypt(""));
        }

        stringbuffer.append(LongPair.decodeText(""));
        stringbuffer.append('\n');
        stringbuffer.append(this.normals.size());
        stringbuffer.append('\n');

        for(int k = 0; k < this.normals.size(); ++k) {
            double[] ad1 = this.normals.get(k);
            stringbuffer.append(Bounds.decrypt(""));
            stringbuffer.append(StringUtils.format(ad1[0]));
            stringbuffer.append(LongPair.decodeText(""));
            stringbuffer.append(StringUtils.format(ad1[1]));
            stringbuffer.append(Bounds.decrypt(""));
            stringbuffer.append(StringUtils.format(ad1[2]));
            stringbuffer.append(LongPair.decodeText(""));
        }

        return stringbuffer.toString();
    }

    /**
     * ensureCapacity only reserves room and leaves the sizes unchanged, so setCoord and setNormal
     * still need padding first.
     */
    public void reserveCapacity(int capacity) {
        this.points.ensureCapacity(capacity);
        this.normals.ensureCapacity(capacity);
        this.ids.ensureCapacity(capacity);
        this.markModified();
    }

    public boolean isNormalsEmpty() {
        return this.normals.isEmpty();
    }

    public void addNormal(double[] normal) {
        this.normals.add(normal);
    }

    public double[] getNormal(int index) {
        return this.normals.get(index);
    }

    public void addId(long id) {
        this.ids.add(Long.valueOf(id));
    }

    /**
     * Appends null entries until the list holds count items, so setNormal can address positions up
     * to count-1. For example, size 2 and count 5 adds three nulls. A count at or below the size
     * adds nothing, but the geometry is still marked modified.
     */
    public void padNormals(int count) {
        for(int i = this.normals.size(); i < count; ++i) {
            this.normals.add((double[]) null);
        }

        this.markModified();
    }

    /**
     * ArrayList.set needs an index below the current size, so padCoords or addCoord must have made
     * room first; otherwise IndexOutOfBoundsException is thrown.
     */
    public void setCoord(int index, double[] coord) {
        this.points.set(index, coord);
    }

    public long getId(int index) {
        return this.ids.get(index).longValue();
    }

    public NodeMapGeometry() {
        this.normals = new ArrayList<>();
    }

    /**
     * The ids and normals are cleared together with the points, so the three lists stay aligned by
     * position.
     */
    public void clearPoints() {
        super.clearPoints();
        this.ids.clear();
        this.normals.clear();
    }

    public long getSize() {
        return (long)this.points.size();
    }

    public void addCoord(double[] coord) {
        this.points.add(coord);
    }

    /**
     * The long index is narrowed to int, because ArrayList positions are ints.
     */
    public double[] getCoord(long index) {
        return this.points.get((int)index);
    }

    public void setNormal(int index, double[] value) {
        this.normals.set(index, value);
    }

    public void padCoords(int count) {
        for(int i = this.points.size(); i < count; ++i) {
            this.points.add((double[]) null);
        }

        this.markModified();
    }
}
