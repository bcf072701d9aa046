/*
 * Holds two fixed palettes, lightColors and darkColors. Each is a ThemeColors built from 75 colour
 * values passed by position, plus a closing Boolean that is true for the light set and false for
 * the dark set. Both are created when the object is first used and are then shared by every
 * caller.
 */
package unnamed

internal object ThemeColors2 {
    /**
     * Arguments are positional, so adding, dropping or swapping one entry moves every later value
     * into the wrong slot; any edit has to follow the ThemeColors parameter order. Slots 22, 53,
     * 55, 57, 59 and 61 go through r8.i, and every other slot goes through r8.j.
     */
    val lightColors: ThemeColors = ThemeColors(
        r8.j(0xFFFFB700), r8.j(0xFFFFFAEC), r8.j(0xFF1273C4), r8.j(0xFFF2F9FF),
        r8.j(0xFF474747), r8.j(0xFFF5F5F5), r8.j(0xFFFFFFFF), r8.j(0xFFF5F5F5),
        r8.j(0xFFD9D9D9), r8.j(0xFFF5F5F5), r8.j(0xFF1A1A1A), r8.j(0x801A1A1A),
        r8.j(0xFF003B95), r8.j(0xFF1879CA), r8.j(0xFFF56700), r8.j(0xFFFEF3EC),
        r8.j(0xFF068323), r8.j(0xFFE9FFEF), r8.j(0xFF068323), r8.j(0xFFD4111E),
        r8.j(0xFFFFF5F5), r8.i(0x1A1A1A), r8.j(0xFFFFB700), r8.j(0xFF1879CA),
        r8.j(0xFFF56700), r8.j(0xFF068323), r8.j(0xFFD4111E), r8.j(0xFFFFFFFF),
        r8.j(0xFFFFFFFF), r8.j(0xFF1A1A1A), r8.j(0xFFFFFFFF), r8.j(0xFFFFB700),
        r8.j(0xFF1273C4), r8.j(0xFF868686), r8.j(0xFFE7E7E7), r8.j(0xFFD9D9D9),
        r8.j(0xFFF56700), r8.j(0xFF068323), r8.j(0xFFD4111E), r8.j(0xFF946800),
        r8.j(0xFF1273C4), r8.j(0xFFA0D0F9), r8.j(0xFFFEBB02), r8.j(0xFF1879CA),
        r8.j(0xFF923E01), r8.j(0xFF068323), r8.j(0xFFD4111E), r8.j(0xFF1A1A1A),
        r8.j(0xFF474747), r8.j(0xFFA2A2A2), r8.j(0xFFD9D9D9), r8.j(0xFFF5F5F5),
        r8.i(0x3D1273C4), r8.j(0xFF015093), r8.i(0x0F1273C4), r8.j(0xFF0D6521),
        r8.i(0x3DD4111E), r8.j(0xFF800009), r8.i(0x0FD4111E), r8.j(0xFFCECECE),
        r8.i(0x0F1A1A1A), r8.j(0xFF242424), r8.j(0xFFFFFFFF), r8.j(0xFFFFFFFF),
        r8.j(0xFFFFFFFF), r8.j(0xFFFFFFFF), r8.j(0xFF242424), r8.j(0xFFFFFFFF),
        r8.j(0xFFFFFFFF), r8.j(0xFFFFFFFF), r8.j(0xFF242424), r8.j(0xFFFFFFFF),
        r8.j(0xFF242424), r8.j(0xFFFFFFFF), r8.j(0xFFFFFFFF),
        true
    )

    /**
     * This list uses the same order as lightColors, so slot n here stands beside slot n there.
     * Some slots repeat the light value, such as slots 1, 3 and 12, while others differ, such as
     * slot 2. It also uses r8.i at the same six positions.
     */
    val darkColors: ThemeColors = ThemeColors(
        r8.j(0xFFFFB700), r8.j(0xFF463301), r8.j(0xFF1273C4), r8.j(0xFF003766),
        r8.j(0xFFD9D9D9), r8.j(0xFF2B2B2B), r8.j(0xFF1A1A1A), r8.j(0xFF1A1A1A),
        r8.j(0xFF474747), r8.j(0xFF2B2B2B), r8.j(0xFFF5F5F5), r8.j(0x801A1A1A),
        r8.j(0xFF003B95), r8.j(0xFF1879CA), r8.j(0xFFF56700), r8.j(0xFF411B01),
        r8.j(0xFF068323), r8.j(0xFF054414), r8.j(0xFF068323), r8.j(0xFFD4111E),
        r8.j(0xFF420A0E), r8.i(0x1A1A1A), r8.j(0xFF2B2B2B), r8.j(0xFF242424),
        r8.j(0xFF2B2B2B), r8.j(0xFF2B2B2B), r8.j(0xFF2B2B2B), r8.j(0xFF242424),
        r8.j(0xFF2B2B2B), r8.j(0xFF1A1A1A), r8.j(0xFFFFFFFF), r8.j(0xFFFFB700),
        r8.j(0xFFA0D0F9), r8.j(0xFFA2A2A2), r8.j(0xFF474747), r8.j(0xFF868686),
        r8.j(0xFFF56700), r8.j(0xFF83D196), r8.j(0xFFE56B74), r8.j(0xFFFFB700),
        r8.j(0xFFA0D0F9), r8.j(0xFF1273C4), r8.j(0xFFFEBB02), r8.j(0xFFD0E7FB),
        r8.j(0xFFF56700), r8.j(0xFF83D196), r8.j(0xFFE56B74), r8.j(0xFFF5F5F5),
        r8.j(0xFFD9D9D9), r8.j(0xFF868686), r8.j(0xFF474747), r8.j(0xFF1A1A1A),
        r8.i(0x3DA0D0F9), r8.j(0xFF015093), r8.i(0x1FA0D0F9), r8.j(0xFF0D6521),
        r8.i(0x3DE56B74), r8.j(0xFF800009), r8.i(0x1FE56B74), r8.j(0xFF4B4B4B),
        r8.i(0x1FFFFFFF), r8.j(0xFF242424), r8.j(0xFFFFFFFF), r8.j(0xFF242424),
        r8.j(0xFFFFFFFF), r8.j(0xFFFFFFFF), r8.j(0xFF242424), r8.j(0xFFFFFFFF),
        r8.j(0xFFFFFFFF), r8.j(0xFFFFFFFF), r8.j(0xFFFFB700), r8.j(0xFFFFFFFF),
        r8.j(0xFFF56700), r8.j(0xFF83D196), r8.j(0xFFE56B74),
        false
    )
}
