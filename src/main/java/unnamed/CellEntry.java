package unnamed;

/// Base class holding a modification flag
public abstract class CellEntry {

    public boolean modified = false;

    /// Marks change by setting modification flag to true
    public void markModified(int[] rangePair) {
        modified = true;
    }
}
