package unnamed;

/**
 * The card payment flow that BookingActivity runs before the booking request: holds its 3DS
 * presenter, so that cancelling the screen's pending requests can reach its subscriptions.
 */
public final class PaymentFlow
{
    public ThreeDsPresenter presenter;
}
