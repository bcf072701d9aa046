package unnamed

/**
 * Created once, on first access to this object, and shared from then on.
 */
public object FloatDefaults {
    /** Shared [wm5] instance for float values. */
    public val DEFAULT_FLOAT: wm5<Float> = wm5<Float>(null, 7)
}
