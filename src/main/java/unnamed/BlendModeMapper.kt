/*
 * Converts an integer mode code into a BlendMode or a PorterDuff.Mode. Each function tests the
 * code against constants with NetworkChecker.matches and returns the value tied to the first
 * constant that test accepts. The two functions share no state, and the same code maps to matching
 * names in each enum: for example, 12 becomes BlendMode.PLUS or Mode.ADD. A code that no branch
 * accepts falls back to SRC_OVER in both.
 */
package unnamed

import android.graphics.BlendMode
import android.graphics.PorterDuff.Mode

object BlendModeMapper {
    /**
     * The checks run from 0 up to 28, and the when returns at the first accepted constant. If
     * matches accepts more than one constant for a code, the lowest one decides the result.
     */
    fun toBlendMode(mode: Int): BlendMode {
        return when {
            NetworkChecker.matches(mode, 0) -> BlendMode.CLEAR
            NetworkChecker.matches(mode, 1) -> BlendMode.SRC
            NetworkChecker.matches(mode, 2) -> BlendMode.DST
            NetworkChecker.matches(mode, 3) -> BlendMode.SRC_OVER
            NetworkChecker.matches(mode, 4) -> BlendMode.DST_OVER
            NetworkChecker.matches(mode, 5) -> BlendMode.SRC_IN
            NetworkChecker.matches(mode, 6) -> BlendMode.DST_IN
            NetworkChecker.matches(mode, 7) -> BlendMode.SRC_OUT
            NetworkChecker.matches(mode, 8) -> BlendMode.DST_OUT
            NetworkChecker.matches(mode, 9) -> BlendMode.SRC_ATOP
            NetworkChecker.matches(mode, 10) -> BlendMode.DST_ATOP
            NetworkChecker.matches(mode, 11) -> BlendMode.XOR
            NetworkChecker.matches(mode, 12) -> BlendMode.PLUS
            NetworkChecker.matches(mode, 13) -> BlendMode.MODULATE
            NetworkChecker.matches(mode, 14) -> BlendMode.SCREEN
            NetworkChecker.matches(mode, 15) -> BlendMode.OVERLAY
            NetworkChecker.matches(mode, 16) -> BlendMode.DARKEN
            NetworkChecker.matches(mode, 17) -> BlendMode.LIGHTEN
            NetworkChecker.matches(mode, 18) -> BlendMode.COLOR_DODGE
            NetworkChecker.matches(mode, 19) -> BlendMode.COLOR_BURN
            NetworkChecker.matches(mode, 20) -> BlendMode.HARD_LIGHT
            NetworkChecker.matches(mode, 21) -> BlendMode.SOFT_LIGHT
            NetworkChecker.matches(mode, 22) -> BlendMode.DIFFERENCE
            NetworkChecker.matches(mode, 23) -> BlendMode.EXCLUSION
            NetworkChecker.matches(mode, 24) -> BlendMode.MULTIPLY
            NetworkChecker.matches(mode, 25) -> BlendMode.HUE
            NetworkChecker.matches(mode, 26) -> BlendMode.SATURATION
            NetworkChecker.matches(mode, 27) -> BlendMode.COLOR
            NetworkChecker.matches(mode, 28) -> BlendMode.LUMINOSITY
            else -> BlendMode.SRC_OVER
        }
    }

    /**
     * Only the constants 0 through 17 have branches here. A code that toBlendMode maps from 18
     * upward, such as 28 for LUMINOSITY, meets no listed constant and ends in SRC_OVER unless
     * matches accepts it for one of them.
     */
    fun toPorterDuffMode(mode: Int): Mode {
        return when {
            NetworkChecker.matches(mode, 0) -> Mode.CLEAR
            NetworkChecker.matches(mode, 1) -> Mode.SRC
            NetworkChecker.matches(mode, 2) -> Mode.DST
            NetworkChecker.matches(mode, 3) -> Mode.SRC_OVER
            NetworkChecker.matches(mode, 4) -> Mode.DST_OVER
            NetworkChecker.matches(mode, 5) -> Mode.SRC_IN
            NetworkChecker.matches(mode, 6) -> Mode.DST_IN
            NetworkChecker.matches(mode, 7) -> Mode.SRC_OUT
            NetworkChecker.matches(mode, 8) -> Mode.DST_OUT
            NetworkChecker.matches(mode, 9) -> Mode.SRC_ATOP
            NetworkChecker.matches(mode, 10) -> Mode.DST_ATOP
            NetworkChecker.matches(mode, 11) -> Mode.XOR
            NetworkChecker.matches(mode, 12) -> Mode.ADD
            NetworkChecker.matches(mode, 14) -> Mode.SCREEN
            NetworkChecker.matches(mode, 15) -> Mode.OVERLAY
            NetworkChecker.matches(mode, 16) -> Mode.DARKEN
            NetworkChecker.matches(mode, 17) -> Mode.LIGHTEN
            // Here 13 is tested after 14 to 17, unlike in toBlendMode; this order changes the
            // result only when matches accepts both 13 and one of those constants for the same
            // code.
            NetworkChecker.matches(mode, 13) -> Mode.MULTIPLY
            else -> Mode.SRC_OVER
        }
    }
}
