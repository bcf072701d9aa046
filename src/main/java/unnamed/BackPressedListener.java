package unnamed;

/**
 * A view that hears of the activity's back presses (BaseLoginActivity.onBackPressedListener).
 */
public interface BackPressedListener {
}
