package unnamed;

public abstract class ExtractorBase extends GeometryState {

    public ExtractorBase(ExtractorBase extractorBase) {
        super(extractorBase);
    }

    public ExtractorBase() {
    }
}
