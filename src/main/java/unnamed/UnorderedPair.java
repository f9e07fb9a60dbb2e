package unnamed;

/**
 * Two points and a stamp. Two pairs are equal when they hold the same two points in either order;
 * the stamp is not compared.
 */
public class UnorderedPair implements Timestamped {
    private Vector3d first = new Vector3d();
    private Vector3d second = new Vector3d();
    private long timeStamp = -1L;

    public Vector3d getFirst() {
        return first;
    }

    public Vector3d getSecond() {
        return second;
    }

    public void setFirst(Vector3d first) {
        this.first = first;
    }

    public void setSecond(Vector3d second) {
        this.second = second;
    }

    @Override
    public long getTimeStamp() {
        return timeStamp;
    }

    @Override
    public void setTimeStamp(long timeStamp) {
        this.timeStamp = timeStamp;
    }

    @Override
    public int hashCode() {
        // symmetric in the two points
        return first.hashCode() + second.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof UnorderedPair)) {
            return false;
        }
        UnorderedPair other = (UnorderedPair) obj;
        return (first.equals(other.first) && second.equals(other.second))
            || (first.equals(other.second) && second.equals(other.first));
    }
}
