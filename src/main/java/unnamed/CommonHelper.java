package unnamed;

import com.syralor.handset.trips.BookingDetailsActivity;

import com.google.android.gms.tasks.OnFailureListener;

import java.util.List;

/**
 * Static string and arithmetic helpers, and the failure listener of trip details' dynamic link
 * lookup (a link that can't be resolved leaves the screen as it is). The mapper and request-filter
 * callbacks and the members that wait for other parts stand in CommonHelper.2.java (out of the
 * build) until their types are in.
 */
public final class CommonHelper implements OnFailureListener
{
    public static com.syralor.handset.model.response.gson.ApiExtraNew getCurrentDer(com.syralor.handset.model.response.gson.AppAmend amend)
    {
        // No null checks: a null link anywhere in the chain throws NullPointerException.
        return amend.getAmendOptions().getDerOptions().getCurrentDer();
    }

    /** Stored (card vault token) cards are offered and used for payment. */
    public static boolean checkFlag(AppComponent component)
    {
        return component.experimentsModule().getExperiments().isStoredCardsEnabled();
    }

    @Override
    public void onFailure(Exception exception)
    {
        int defaultValue = BookingDetailsActivity.DEFAULT_VALUE;
    }

    public static int scaleAndOffset(int value, int multiplier, int divisor, int offset)
    {
        // Multiplies before dividing, and integer division truncates: (7, 3, 2, 1) gives 21 / 2 +
        // 1 = 11. A divisor of zero throws ArithmeticException, and the product can overflow int.
        return value * multiplier / divisor + offset;
    }

    public static int hashWithFlag(boolean flag, int value, int multiplier)
    {
        // Boolean.hashCode is 1231 for true and 1237 for false, so (true, 0, 31) gives 1231 * 31 =
        // 38161.
        return (value + Boolean.hashCode(flag)) * multiplier;
    }

    public static String concatWithInts(String param0, int param1, String param2, int param3)
    {
        // Ints are appended in decimal, so ("a", 1, "b", 2) gives "a1b2".
        return new StringBuilder(param0).append(param1).append(param2).append(param3).toString();
    }

    public static String concatWithIntsAndSuffix(String param0, int param1, String param2, int param3, String param4)
    {
        return new StringBuilder(param0).append(param1).append(param2).append(param3).append(param4).toString();
    }

    public static String concatWithLong(String param0, long param1)
    {
        return new StringBuilder(param0).append(param1).toString();
    }

    public static String concat(String param0, String param1)
    {
        return param0 + param1;
    }

    public static String concatWithChar(String param0, String param1, char param2)
    {
        return new StringBuilder(param0).append(param1).append(param2).toString();
    }

    public static String concat3(String param0, String param1, String param2)
    {
        return param0 + param1 + param2;
    }

    /**
     * Mutates the caller's builder; its contents after the call include both appends.
     */
    public static String appendIntAndChar(StringBuilder builder, int number, char suffix)
    {
        builder.append(number);
        builder.append(suffix);
        return builder.toString();
    }

    public static String appendListAndChar(StringBuilder builder, List list, char suffix)
    {
        // The list is appended through its toString form.
        builder.append(list);
        builder.append(suffix);
        return builder.toString();
    }

    public static StringBuilder buildStringBuilder(String param0, int param1, String param2, int param3, String param4)
    {
        return (new StringBuilder(param0)).append(param1).append(param2).append(param3).append(param4);
    }

}
