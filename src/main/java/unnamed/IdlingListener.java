package unnamed;

/**
 * Told when the app goes idle (the base activity and fragment accept one and keep none).
 */
public interface IdlingListener {
}
