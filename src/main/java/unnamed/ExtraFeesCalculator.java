/*
 * Static helpers that total the extras payable at pick-up and locate the DER extra. An extra
 * counts towards a total only if it is neither pay-now nor DER and has a count above zero. Its
 * share is the per-rental price times that count, in local or display currency.
 */
package unnamed;

import com.syralor.handset.model.response.Booking;
import com.syralor.handset.model.response.Extra;

import java.util.List;

public final class ExtraFeesCalculator
{
	public static double calculatePayableAtPickUpFees(List<Extra> extras)
	{
		double total = 0;

		// Returns 0 when ListUtils reports the list as empty.
		if (ListUtils.isListNotEmpty(extras))
		{
			for (Extra extra : extras)
			{
				if (isPayableAtPickUp(extra) && isAttached(extra))
				{
					total = total + getTotalPayableInLocalCurrency(extra);
				}
			}
		}

		return total;
	}

	public static double calculatePayableAtPickUpFeesInDisplayCurrency(List<Extra> extras)
	{
		double total = 0;

		if (ListUtils.isListNotEmpty(extras))
		{
			for (Extra extra : extras)
			{
				if (isPayableAtPickUp(extra) && isAttached(extra))
				{
					total = total + getTotalPayableInDisplayCurrency(extra);
				}
			}
		}
		return total;
	}

	public static boolean isPayableAtPickUp(Extra extra) {

		return !extra.ismPayNow() && !extra.getmIsDER();
	}

	public static boolean isDER(Extra extra) {

		return extra.getmIsDER();
	}

	public static boolean isAttached(Extra extra) {

		return extra.getmNumber() > 0;
	}

	/**
	 * When a cover policy exists, its own flag decides; otherwise protection counts as added only
	 * if a DER extra exists and is attached.
	 */
	public static boolean hasProtectionBeenAdded(Booking booking)
	{
		if (booking.getCoverPolicy() != null)
		{
			return booking.isRentalCoverPolicyAdded();
		}
		else
		{
			boolean isAttached = false;
			Extra der = findDER(booking.getmExtras());

			if (der != null)
			{
				isAttached = ExtraFeesCalculator.isAttached(der);
			}
			return isAttached;
		}
	}

	/**
	 * For example, a per-rental price of 12.5 with a count of 2 gives 25.0.
	 */
	public static double getTotalPayableInLocalCurrency(Extra extra) {

		return extra.getPricePerRental() * extra.getmNumber();
	}

	public static double getTotalPayableInDisplayCurrency(Extra extra) {

		return extra.getPricePerRentalDisplay() * extra.getmNumber();
	}

	/**
	 * Null entries are skipped, and if several DER extras exist, the last one in the list wins;
	 * returns null when there is none.
	 */
	public static Extra findDER(List<Extra> extras) {

		Extra der = null;

		if (!ListUtils.isListEmpty(extras))
		{
			for (Extra extra : extras)
			{
				if (extra != null && ExtraFeesCalculator.isDER(extra))
				{
					der = extra;
				}
			}
		}

		return der;
	}

	private ExtraFeesCalculator()
	{

	}
}
