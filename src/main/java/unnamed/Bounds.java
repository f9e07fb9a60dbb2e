/*
 * Axis-aligned integer box over short coordinates, grown point by point with extend or set
 * directly, then queried with contains and intersects. A fresh or reset box is empty: minimums sit
 * at Short.MAX_VALUE and maximums at Short.MIN_VALUE, so the first extend sets both ends on every
 * axis at once. All comparisons are inclusive on both ends.
 */
package unnamed;

public class Bounds {

    /**
     * Each axis is checked independently, so one call can move the minimum on one axis and the
     * maximum on another; on an empty box the first point becomes both corners, e.g.
     * extend(3,-2,7) gives min (3,-2,7) and max (3,-2,7).
     */
    public void extend(short x, short y, short z) {
        if (x<minX)minX=x;
        if (y<minY)minY=y;
        if (z<minZ)minZ=z;
        if (x>maxX)maxX=x;
        if (y>maxY)maxY=y;
        if (z>maxZ)maxZ=z;
    }

    /**
     * Point test, inclusive on both faces: with X range [0,5], x=5 is inside and x=6 is not; an
     * empty box holds no point because no x is both at least Short.MAX_VALUE and at most
     * Short.MIN_VALUE.
     */
    public boolean contains(short minX_, short minY_, short minZ_) {
        return minX_>=minX && minY_>=minY && minZ_>=minZ && minX_<=maxX && minY_<=maxY && minZ_<=maxZ;
    }

    public Bounds(short minX_, short minY_, short minZ_, short maxX_, short maxY_, short maxZ_){
        minX = minX_;
        minY = minY_;
        minZ = minZ_;
        maxX = maxX_;
        maxY = maxY_;
        maxZ = maxZ_;

    }

    @Override
    public String toString() {
        StringBuffer buf = new StringBuffer();
        // An empty box prints only one decoded marker; otherwise the min triple and then the max
        // triple are written, each value followed by decoded separator text.
        if (isEmpty()) {
            buf.append(StringCodec.decrypt(""));
        } else {
            buf.append(NodeIndexRemapper.decrypt(""));
            buf.append(minX);
            buf.append(StringCodec.decrypt(""));buf.append(minY);
            buf.append(NodeIndexRemapper.decrypt(""));buf.append(minZ);
            buf.append(StringCodec.decrypt(""));
            buf.append(NodeIndexRemapper.decrypt(""));
            buf.append(maxX);
            buf.append(StringCodec.decrypt(""));
            buf.append(maxY);
            buf.append(NodeIndexRemapper.decrypt(""));
            buf.append(maxZ);
            buf.append(StringCodec.decrypt(""));
        }
        return buf.toString();

    }

    public short getMaxX() {
        return maxX;
    }

    public void set(short minX_, short minY_, short minZ_, short maxX_,
            short maxY_, short maxZ_) {
        minX = minX_;
        minY = minY_;
        minZ = minZ_;
        maxX = maxX_;
        maxY = maxY_;
        maxZ = maxZ_;
    }

    public Bounds() {
        reset();
    }

    /**
     * Only the X axis is tested; reset and extend move all three axes together, so X stands for
     * the whole box.
     */
    public boolean isEmpty() {
        return minX > maxX;
    }

    public void reset() {
        minY = minX = minZ = Short.MAX_VALUE;
        maxX = maxY = maxZ = Short.MIN_VALUE;
    }

    public short getMaxY() {
        return maxY;
    }

    /**
     * Overlap test, inclusive, so touching faces count: X ranges [0,5] and [5,9] intersect. An
     * empty argument is rejected before its sentinel values are compared.
     */
    public boolean intersects(Bounds boundsB_) {
        if (boundsB_.isEmpty()) return false;
        return boundsB_.maxX >= minX && boundsB_.maxY >= minY &&
        boundsB_.maxZ >= minZ && boundsB_.minX <= maxX && boundsB_.minY <= maxY &&
        boundsB_.minZ <= maxZ;
    }


    public short getMinZ() {
        return minZ;
    }

    // Decodes a string by XOR-ing its characters from the end with two alternating keys.
    public static String decrypt(Object object) {
        Object input = object;
        int seed = (4 ^ 5) << 3;
        int shift = 3 >> 1;
        String str;
        int length = (str = (String)input).length();
        char[] chars = new char[length];
        int t_2 = (2 ^ 5) << 4 ^ shift << shift;
        int next;
        int index = next = length - (2 ^ 3);
        int t = (2 ^ 5) << 4 ^ (3 ^ 5) << (3 & 5);

        // Walks from the last character toward the first, decoding one character with t and the
        // one before it with t_2; the break ends a pair early when the start is reached first.
        for (; index >= 0; index = next) {
            int i = next;
            char c = str.charAt(i);
            next--;
            chars[i] = (char)(c ^ t);
            if (next < 0) {
                break;
            }
            i = next;
            next--;
            chars[i] = (char)(str.charAt(i) ^ t_2);
        }



        return new String(chars);
    }

    public short getMinX() {
        return minX;
    }

    public short getMaxZ() {
        return maxZ;
    }

    public short getMinY() {
        return minY;
    }

    private short minX, minY, minZ, maxX, maxY, maxZ;

}
