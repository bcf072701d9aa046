/*
 * Runs a Google Pay request through a RequestData fragment held by the activity's FragmentManager.
 * initialize must run first: it finds or adds the fragment keyed by the client token, stores the
 * listener and registers three callbacks built from this requester. requestPayment and
 * checkAvailability each fetch configuration on that fragment and hand it a configuration listener
 * that continues the work, so requestPayment reports only through callbacks and checkAvailability
 * suspends until its listener answers. dispose removes every listener the fragment still holds.
 */
package unnamed

import android.content.pm.ActivityInfo
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.fragment.app.FragmentManager
import com.braintreepayments.api.GooglePaymentActivity
import com.braintreepayments.api.exceptions.BraintreeException
import com.braintreepayments.api.exceptions.InvalidArgumentException
import com.braintreepayments.api.googlepayment.R
import com.braintreepayments.api.models.Authorization
import com.braintreepayments.api.models.GooglePaymentRequest
import com.google.android.gms.wallet.PaymentsClient
import com.google.android.gms.wallet.TransactionInfo
import com.google.android.gms.wallet.WalletConstants
import org.json.JSONArray
import java.nio.charset.Charset
import java.util.Locale
import java.util.UUID
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

class GooglePayRequester(val activity: BaseActivity, environmentType: EnvironmentType, list: List<String>, val requireCryptogram: Boolean) : PaymentRequester {
    /**
     * Upper-cases the caller's card networks and keeps only those in supportedCardTypes; for
     * example ["visa", "maestro"] becomes ["VISA"].
     */
    private val cardTypes by lazy {
        list.map { it.uppercase() }
            .filter { supportedCardTypes.contains(it) }
    }

    /**
     * RELEASE gives PRODUCTION; any other EnvironmentType gives TEST.
     */
    private val environmentName by lazy {
        if (environmentType == EnvironmentType.RELEASE) "PRODUCTION"
        else "TEST"
    }

    /**
     * Only RELEASE supplies a merchant id; other environments pass null.
     */
    private val merchantId by lazy {
        if (environmentType == EnvironmentType.RELEASE) "YOUR_GOOGLE_MERCHANT_ID"
        else null
    }

    /**
     * Set by initialize; requestPayment and checkAvailability need it non-null.
     */
    var fragment: RequestData? = null
    lateinit var listener: GooglePayListener

    /**
     * Builds the request, then requires GooglePaymentActivity to be declared with the transparent
     * theme before fetching configuration. Failures are reported through postCallback plus a
     * google-payment.failed analytics event rather than thrown.
     */
    override fun requestPayment(totalPrice: String, currencyCode: String) {
        val paymentRequest = GooglePaymentRequest()

        val transactionInfo = TransactionInfo.newBuilder()
            .setTotalPrice(totalPrice)
            .setTotalPriceStatus(WalletConstants.TOTAL_PRICE_STATUS_FINAL)
            .setCurrencyCode(currencyCode)
            .build()

        paymentRequest.a = transactionInfo

        val supportedPaymentDataRequestCardTypes = JSONArray(cardTypes)
        paymentRequest.m.put("CARD", supportedPaymentDataRequestCardTypes)

        // With requireCryptogram only CRYPTOGRAM_3DS is allowed; otherwise PAN_ONLY is accepted
        // too.
        val allowedCardAuthMethods = JSONArray(if (requireCryptogram) cryptogramOnly else allowedAuthMethods)
        paymentRequest.l.put("CARD", allowedCardAuthMethods)
        // environmentName is already upper-case, so this yields PRODUCTION for RELEASE and TEST
        // for every other environment.
        paymentRequest.n = if (environmentName.uppercase(Locale.getDefault()) == "PRODUCTION") "PRODUCTION" else "TEST"
        paymentRequest.i = false
        paymentRequest.d = false
        paymentRequest.p = "Example Car Hire"
        paymentRequest.o = merchantId

        val currentFragment = fragment!!
        currentFragment.sendAnalyticsEvent("google-payment.selected")
        val context = currentFragment.applicationContext
        // Google Pay needs GooglePaymentActivity declared in the manifest with the transparent theme
        val activityInfo: ActivityInfo? = try {
            // The activities array may be null; the safe call then gives a null activityInfo,
            // handled the same as NameNotFoundException.
            context.packageManager.getPackageInfo(context.packageName, PackageManager.GET_ACTIVITIES)
                .activities?.firstOrNull { it.name == GooglePaymentActivity::class.java.name }
        } catch (e: PackageManager.NameNotFoundException) {
            null
        }
        // A declared activity with any theme other than bt_transparent_activity falls to the
        // failure branch.
        if (activityInfo != null && activityInfo.themeResource == R.style.bt_transparent_activity) {
            if (paymentRequest.a == null) {
                currentFragment.postCallback(BraintreeException("Cannot pass null TransactionInfo to requestPayment"))
                currentFragment.sendAnalyticsEvent("google-payment.failed")
            } else {
                val configurationListener = RequestPaymentConfigurationListener(currentFragment, paymentRequest)
                currentFragment.fetchConfiguration()
                currentFragment.waitForConfiguration(ConfigurationListenerWrapper(currentFragment, configurationListener))
            }
        } else {
            currentFragment.postCallback(BraintreeException("GooglePaymentActivity was not found in the Android manifest, or did not have a theme of R.style.bt_transparent_activity"))
            currentFragment.sendAnalyticsEvent("google-payment.failed")
        }
    }

    /**
     * Finds or creates the fragment for this client token, then stores the listener and registers
     * callbacks. A fragment already in the manager is reused as is, keeping the arguments and
     * applicationContext it was first given.
     */
    override fun initialize(clientToken: String, listener: GooglePayViewModel) {
        if (activity == null) {
            throw InvalidArgumentException("Activity is null")
        }
        val supportFragmentManager: FragmentManager? = activity.supportFragmentManager
        if (supportFragmentManager == null) {
            throw InvalidArgumentException("FragmentManager is null")
        }
        // nameUUIDFromBytes is deterministic, so one token always yields the same tag and a
        // repeated call finds the fragment added earlier.
        val tag = "BraintreeFragment." + UUID.nameUUIDFromBytes(clientToken.toByteArray(Charset.defaultCharset()))
        val requestFragment: RequestData
        if (supportFragmentManager.findFragmentByTag(tag) != null) {
            requestFragment = supportFragmentManager.findFragmentByTag(tag) as RequestData
        } else {
            requestFragment = RequestData()
            val bundle = Bundle()
            try {
                bundle.putParcelable("com.braintreepayments.api.EXTRA_AUTHORIZATION_TOKEN", Authorization.fromString(clientToken))
            } catch (e: InvalidArgumentException) {
                throw InvalidArgumentException("Tokenization Key or client token was invalid.")
            }
            // A new random session id per created fragment; removing the four hyphens leaves 32
            // hex characters.
            bundle.putString("com.braintreepayments.api.EXTRA_SESSION_ID", UUID.randomUUID().toString().replace("-", ""))

            // Detect which Braintree integration hosts this request
            var integrationType: String? = null
            try {
                if (Class.forName("com.braintreepayments.api.BraintreePaymentActivity").isInstance(activity)) {
                    integrationType = "dropin"
                }
            } catch (e: ClassNotFoundException) {
            }
            if (integrationType == null) {
                // Reached only when the first class check did not match; a missing class or a
                // non-matching activity gives custom.
                integrationType = try {
                    if (Class.forName("com.braintreepayments.api.dropin.DropInActivity").isInstance(activity)) "dropin2" else "custom"
                } catch (e: ClassNotFoundException) {
                    "custom"
                }
            }
            bundle.putString("com.braintreepayments.api.EXTRA_INTEGRATION_TYPE", integrationType)
            requestFragment.arguments = bundle

            try {
                supportFragmentManager.beginTransaction().add(requestFragment, tag).commitNow()
            } catch (e: RuntimeException) {
                // Only IllegalStateException and NullPointerException trigger the fallback; every
                // other runtime exception propagates.
                if (e !is IllegalStateException && e !is NullPointerException) throw e
                try {
                    // Fallback: an asynchronous commit, then a flush; a commit failure becomes
                    // InvalidArgumentException, while a flush failure is ignored.
                    supportFragmentManager.beginTransaction().add(requestFragment, tag).commit()
                } catch (e1: IllegalStateException) {
                    throw InvalidArgumentException(e1.message)
                }
                try {
                    supportFragmentManager.executePendingTransactions()
                } catch (e1: IllegalStateException) {
                }
            }
            // Set only on newly created fragments; requestPayment reads it for the manifest
            // lookup.
            requestFragment.applicationContext = activity.applicationContext
        }

        fragment = requestFragment
        this.listener = listener
        val nanny = PaymentNonceCallback(this)
        val nanny2 = CancelForwarder(this)
        val nanny3 = ErrorForwarder(this)
        fragment?.addListener(nanny)
        fragment?.addListener(nanny2)
        fragment?.addListener(nanny3)
    }

    /**
     * Suspends until a ResponseListener resumes the continuation. Without PaymentsClient on the
     * classpath it answers false at once and returns, because a continuation may be resumed only
     * once; otherwise ReadyToPayConfigurationListener gives the answer after configuration is
     * fetched.
     */
    override suspend fun checkAvailability(): Boolean = suspendCoroutine { continuation ->
        val currentFragment = fragment
        val responseListener = ResponseListener<Boolean> { result -> continuation.resume(result) }
        // Google Pay is unavailable when the wallet library is missing at runtime
        try {
            // Loads the class only to probe for it; ClassNotFoundException and
            // NoClassDefFoundError both mean unavailable.
            Class.forName(PaymentsClient::class.java.name)
        } catch (e: ClassNotFoundException) {
            responseListener.onResponse(false)
            return@suspendCoroutine
        } catch (e: NoClassDefFoundError) {
            responseListener.onResponse(false)
            return@suspendCoroutine
        }
        val readyToPayListener = ReadyToPayConfigurationListener(currentFragment, responseListener)
        currentFragment!!.fetchConfiguration()
        currentFragment.waitForConfiguration(ConfigurationListenerWrapper(currentFragment, readyToPayListener))
    }

    /**
     * Gathers the fragment's non-null listener fields into a list, then removes each one; with no
     * fragment it does nothing, and fragment itself stays set.
     */
    override fun dispose() {
        fragment?.let {
            val listeners = ArrayList<RequestListener>()
            it.paymentListener?.let { entry -> listeners.add(entry) }
            it.cancelListener?.let { entry -> listeners.add(entry) }
            it.callbackHandler?.let { entry -> listeners.add(entry) }
            it.nonceCallback?.let { entry -> listeners.add(entry) }
            it.paymentCallback?.let { entry -> listeners.add(entry) }
            it.confirmListener?.let { entry -> listeners.add(entry) }
            it.errorListener?.let { entry -> listeners.add(entry) }
            it.dismissListener?.let { entry -> listeners.add(entry) }
            it.sdkListener?.let { entry -> listeners.add(entry) }
            for (registeredListener in listeners) {
                fragment?.removeListener(registeredListener)
            }
        }
    }

    companion object {
        val supportedCardTypes: List<String> = listOf("VISA", "MASTERCARD", "AMEX", "DISCOVER", "INTERAC", "JCB")
        val allowedAuthMethods: List<String> = listOf("PAN_ONLY", "CRYPTOGRAM_3DS")
        val cryptogramOnly: List<String> = listOf("CRYPTOGRAM_3DS")
    }
}
