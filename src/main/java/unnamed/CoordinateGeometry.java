/*
 * Holds mesh node coordinates as double arrays in the inherited points list, indexed by node
 * number, and exposes them through the extracted-geometry interface. reserve and setSize prepare
 * the list and flag the geometry as modified, while setCoord, getCoord and addCoord read or write
 * single entries.
 */
package unnamed;

import com.calnedor.meshvizxlm.internal.StringUtils;
import com.calnedor.meshvizxlm.meshextracted.geometry.MeXGeometryI;

/**
 * Geometry storing node coordinates in a list
 */
public class CoordinateGeometry
        extends PointsBoundingGeometry
        implements MeXGeometryI {

    public void reserve(int size) {
        points.ensureCapacity(size);
        markModified();
    }

    /**
     * Only grows the list, padding it with null entries. A size at or below the current count adds
     * nothing, and each padded slot needs setCoord before toString reads its three coordinates.
     */
    public void setSize(int size) {
        for (int i = points.size(); i < size; i++) {
            points.add(null);
        }
        markModified();
    }

    @Override
    public long getSize() {
        return points.size();
    }

    public void setCoord(int pointIdx, double[] coords) {
        points.set(pointIdx, coords);
    }

    @Override
    public double[] getCoord(long pointIdx) {
        // The long index is narrowed to int for the list lookup.
        return points.get((int) pointIdx);
    }

    public void addCoord(double[] coords) {
        points.add(coords);
    }

    @Override
    public String toString() {
        int len = points.size();
        StringBuffer str = new StringBuffer();
        str.append(LongPair.decodeText(""));
        str.append('\n');
        str.append(TextDecoder.decode(""));
        str.append('\n');
        str.append(len);
        str.append('\n');
        for (int i = 0; i < len; i++) {
            double[] p = points.get(i);
            str.append(LongPair.decodeText(""));
            str.append(StringUtils.format(p[0]));
            str.append(TextDecoder.decode(""));
            str.append(StringUtils.format(p[1]));
            str.append(LongPair.decodeText(""));
            str.append(StringUtils.format(p[2]));
            str.append(TextDecoder.decode(""));
        }
        return str.toString();
    }

}
