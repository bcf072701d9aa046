package unnamed;

/**
 * Plain mutable holder pairing an int version with a string label.
 */
public final class VersionInfo {

    public int version;
    public String label;

}
