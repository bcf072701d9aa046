package unnamed

object TextStyleDefaults {

    /** Base text style derived from [wz5.d]. */
    val DEFAULT_STYLE: wz5 = run {
        val platformStyle = j73(j73.a.a, 0)
        val base = wz5.d
        // Built once, from wz5.d with platformStyle attached.
        wz5.a(15204351, 0L, 0L, 0L, 0L, y91.a, base, null, null, platformStyle)
    }

    /** Supplies a fresh [nb6] with all values unset. */
    val DEFAULT_FACTORY =
        uo5<nb6> {
            // Each run of this block creates a new nb6, so instances are not shared.
            nb6(null, null, null, null, null, null, null, 16383)
        }

    /** Returns [textStyle] unchanged if it has a value for `a.f`, otherwise a copy using [backupStyle]. */
    fun mergeStyle(textStyle: wz5, backupStyle: j12): wz5 {
        return if (textStyle.a.f != null) {
            textStyle
        } else {
            wz5.a(16777183, 0L, 0L, 0L, 0L, null, textStyle, backupStyle, null, null)
        }
    }
}
