/*
 * Abstract PointGeometry subtype whose copy constructor defers entirely to the superclass.
 */
package unnamed;

public abstract class ExtractorBase extends PointGeometry {

    public ExtractorBase(ExtractorBase extractorBase) {
        super(extractorBase);
    }

    public ExtractorBase() {
    }
}
