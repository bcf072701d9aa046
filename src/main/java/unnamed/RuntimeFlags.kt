package unnamed

/** Switches the app reads at run time. */
object RuntimeFlags {
    /** Promotion badges on results and car details; they show unless switched off. */
    @JvmField
    val promoDisabled: Lazy<Boolean> = lazy { false }
}
