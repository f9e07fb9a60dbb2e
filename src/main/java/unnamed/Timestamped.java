/*
 * Stamped objects compared through equals and hashCode, as when they are used as map keys.
 */
package unnamed;

public interface Timestamped {

    @Override
    int hashCode();

    void setTimeStamp(long timeStamp);

    long getTimeStamp();

    @Override
    boolean equals(Object obj);
}
