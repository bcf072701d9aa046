/*
 * Turns off only the light-status-bar appearance bit and leaves the other system bar appearance
 * flags unchanged.
 */
package unnamed;

import android.view.WindowInsetsController;

public final class InsetsHelper {
    public static void clearLightStatusBars(WindowInsetsController windowInsetsController) {
        windowInsetsController.setSystemBarsAppearance(0, WindowInsetsController.APPEARANCE_LIGHT_STATUS_BARS);
    }
}
