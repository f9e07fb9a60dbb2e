/*
 * Receives one double value per accept call.
 */
package unnamed;

public interface LengthListener {

    public void accept(double d);

}
