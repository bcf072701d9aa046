/*
 * Turns server status codes and error payloads into user-facing strings for the login flow. A
 * static table maps codes to string resources, and resolveMessage looks codes up there, with a
 * special case for 105 under the password-reset experiment. getErrorMessage and showError choose
 * between the payload's own text, the invalid-login text for 104 and network fallbacks.
 * getFallbackMessage keeps a timestamp in the static lastErrorTimeMillis, shared by all callers,
 * to decide whether a repeated outage message includes a phone number.
 */
package unnamed;

import android.content.Context;
import android.util.SparseIntArray;

import com.syralor.datepickernew.R;
import com.syralor.handset.model.response.Error;

import java.util.Calendar;

public final class ErrorMessages {

    /**
     * Codes missing from the table fall through to the caller's default text in resolveMessage.
     * Many codes share the generic server-error string, and code 1's entry is also the last-resort
     * message.
     */
    public static final SparseIntArray errorMessageIds = new SparseIntArray();
    /**
     * Zero means no outage window is open; otherwise it holds an epoch-millisecond mark that
     * getFallbackMessage sets and clears.
     */
    public static long lastErrorTimeMillis = 0;

    static {
        errorMessageIds.put(1,    R.string.androidp_preload_error_server);
        errorMessageIds.put(2,    R.string.androidp_preload_error_server);
        errorMessageIds.put(3,    R.string.androidp_preload_error_server);
        errorMessageIds.put(-5,   R.string.androidp_preload_validityerror);
        errorMessageIds.put(11,   R.string.androidp_preload_crm_emailAddressRequired_updated);
        errorMessageIds.put(12,   R.string.androidp_preload_crm_passwordRequired_updated);
        errorMessageIds.put(13,   R.string.androidp_preload_error_server);
        errorMessageIds.put(14,   R.string.androidp_preload_error_server);
        errorMessageIds.put(15,   R.string.androidp_preload_error_server);
        errorMessageIds.put(16,   R.string.androidp_preload_crm_emailIdRequired);
        errorMessageIds.put(17,   R.string.androidp_preload_error_server);
        errorMessageIds.put(18,   R.string.androidp_preload_crm_cardNumberRequired_updated);
        errorMessageIds.put(101,  R.string.androidp_preload_crm_emailRegistered);
        errorMessageIds.put(102,  R.string.androidp_preload_accountBlocked);
        errorMessageIds.put(103,  R.string.androidp_preload_crm_invalidEmailAddress);
        errorMessageIds.put(104,  R.string.androidp_preload_crm_invalidEmailAddress);
        errorMessageIds.put(105,  R.string.androidp_preload_crm_incorrectPassword);
        errorMessageIds.put(106,  R.string.androidp_preload_crm_notApprovedPrimaryEmail);
        errorMessageIds.put(999,  R.string.androidp_preload_crm_noRecordsFound);
        errorMessageIds.put(19,   R.string.androidp_preload_crm_cardTypeRequired_updated);
        errorMessageIds.put(20,   R.string.androidp_preload_crm_cardHolderRequired_updated);
        errorMessageIds.put(21,   R.string.androidp_preload_crm_cardExpiryDateRequired_updated);
        errorMessageIds.put(22,   R.string.androidp_preload_error_server);
        errorMessageIds.put(23,   R.string.androidp_preload_error_server);
        errorMessageIds.put(24,   R.string.androidp_preload_error_server);
        errorMessageIds.put(107,  R.string.androidp_preload_crm_cardExists_updated);
        errorMessageIds.put(108,  R.string.androidp_preload_error_server);
        errorMessageIds.put(109,  R.string.androidp_preload_error_server);
        errorMessageIds.put(110,  R.string.androidp_preload_error_server);
        errorMessageIds.put(111,  R.string.androidp_preload_error_server);
        errorMessageIds.put(112,  R.string.androidp_preload_crm_noCards);
        errorMessageIds.put(113,  R.string.androidp_preload_crm_driverExists_updated);
        errorMessageIds.put(114,  R.string.androidp_preload_error_server);
        errorMessageIds.put(115,  R.string.androidp_preload_crm_invalidEmailAddress);
        errorMessageIds.put(116,  R.string.androidp_preload_error_server);
        errorMessageIds.put(9999, R.string.androidp_preload_error_server);
        errorMessageIds.put(99,   R.string.androidp_preload_generic_error_message_improved_no_phone);
    }

    /**
     * With an Error payload, 104 yields the invalid-login text and other codes go through
     * resolveMessage with the payload's message as default. Any other object, null included,
     * starts from the generic server text and goes through getFallbackMessage.
     */
    public static String getErrorMessage(Context context, int statusCode, Object error){
        String message = "";
        if (error instanceof Error)
        {
            if (statusCode == 104)
            {
                message = context.getResources().getString(R.string.androidp_preload_invalidlogin);
            }
            else
            {
                message = resolveMessage(context, statusCode, ((Error) error).getErrorMessage());
            }
        } else{
            message = context.getResources().getString(R.string.androidp_preload_error_server);
            message = getFallbackMessage(context, statusCode, message);
        }
        return message;
    }

    public static String getFallbackMessage(Context context, int statusCode, String message){
        if (!NetworkChecker.isNetworkAvailable(context) || statusCode == 503) {
            // Example: the first outage error at time T finds 0, shows the no-phone text and
            // stores T+120000. One at T+5000 gives a negative difference, below 12000, so it shows
            // the phone text, as later errors do until about T+132000. The first error more than
            // 12000 ms past the stored mark shows the no-phone text and resets the mark to 0, so
            // the next error starts a new window.
            if(lastErrorTimeMillis > 0 && Calendar.getInstance().getTimeInMillis() - lastErrorTimeMillis < 12000)
            {
                // Prefers the user's direct-dial number from hello(), falling back to the
                // configured contact number when hello() returns null.
                String phone = AppComponentHolder.INSTANCE.get(context).userManager().hello() != null ?
                        AppComponentHolder.INSTANCE.get(context).userManager().hello().getDirectDialPhoneNumber() :
                        context.getResources().getString(R.string.androidp_preload_contact_number);
                message = HandsetUtils.formatString(context, R.string.androidp_preload_generic_error_message_improved, new String[]{phone});
            }
            else
                message = context.getString(R.string.androidp_preload_generic_error_message_improved_no_phone);

            // The mark is updated only after the message is chosen, so the first error of a window
            // never includes the phone number.
            lastErrorTimeMillis = lastErrorTimeMillis == 0 ?
                    Calendar.getInstance().getTimeInMillis() + 120000 :
                    Calendar.getInstance().getTimeInMillis() - lastErrorTimeMillis > 12000 ? 0 : lastErrorTimeMillis;
        } else {
            // When online and not 503, the generic server text passed in is the default for codes
            // missing from the table.
            message = resolveMessage(context, statusCode, message);
        }
        return message;
    }


    /**
     * The order is: the experiment override for 105, then the table lookup, then the given
     * default. A null or empty result, such as an unmapped code with an empty default, falls back
     * to code 1's string.
     */
    public static String resolveMessage(Context context, int errorCode, String defaultMessage){
        boolean passwordReset = ABExperimentChecker.isExperimentActive(context, ExperimentIds.PASSWORD_RESET);
        String errorMessage = defaultMessage;
        if(passwordReset && errorCode == 105)
        {
            errorMessage = context.getString(R.string.androidp_preload_password_reset_failure_error_message);
        }
        else if(errorMessageIds.indexOfKey(errorCode) > -1)
        {
            errorMessage = context.getResources().getString(errorMessageIds.get(errorCode));
        }
        if(StringUtils.isEmpty(errorMessage)) errorMessage = context.getResources().getString(errorMessageIds.get(1));
        return errorMessage;
    }

    /**
     * Without an Error payload, a missing network forces code 99 and -1 becomes 1, and the code
     * alone picks the text. With a payload, 104 builds the invalid-login title plus the remaining
     * attempt count, and other codes use the payload's message as the default.
     */
    public static void showError(BaseLoginActivity baseLoginActivity, int errorCode, Object error) {
        if (error == null || !(error instanceof Error))
        {
            if (!NetworkChecker.isNetworkAvailable(baseLoginActivity))
                errorCode = 99;
            else if(errorCode == -1)
                errorCode = 1;

            String errorMessage = resolveMessage(baseLoginActivity, errorCode, "");
            baseLoginActivity.showErrorSnackbar(errorMessage);
            return;
        }

        String errorMessage = "";
        if (errorCode == 104)
        {
            int attemptRemaining = ((Error) error).getAttemptsRemaining();
            String errorMessageTitle = baseLoginActivity.getResources().getString(R.string.androidp_preload_invalidlogin) + " ";
            String errorMessageSubtitle = HandsetUtils.formatString(baseLoginActivity, R.string.androidp_preload_invalidloginattemptsremaining, new String[]{"" + attemptRemaining});
            errorMessage = errorMessageTitle + errorMessageSubtitle;
        }
        else
        {
            errorMessage = resolveMessage(baseLoginActivity, errorCode, ((Error) error).getErrorMessage());
        }
        baseLoginActivity.showErrorSnackbar(errorMessage);
    }
}
