package unnamed;

public interface PlaceholderMarker {
}
