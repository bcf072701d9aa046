package unnamed;

/** Switches the booking screens read from the app's experiments. */
public final class FeatureToggles {

    private FeatureToggles() {
    }

    /** The flight number lookup leads on to the booking's next step, while its experiment is on. */
    public static boolean isFlightSupported(AppComponent component) {
        return component.experimentsModule().getExperiments().isEnabled("flightSupported");
    }
}
