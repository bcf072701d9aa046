/*
 * Builds the privacy menu screen. It creates a PrivacyViewModel through a factory given a
 * page-view logger and a ConfigRepository, fills in the protect text, and turns row taps into
 * view-model events. Effects from the view model come back through EventObserver to
 * PrivacyLinkClickHandler. The do-not-sell row appears only when the stored Hello reports the
 * country "us"; otherwise that row and its divider are hidden. onCreate assigns viewModel before
 * it attaches any click listener, so the lateinit field is set before a tap can read it.
 */
package com.syralor.handset.navigationDrawer.privacy

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Hello
import unnamed.AppComponent
import unnamed.AppComponentAccessProvider
import unnamed.AppComponentHolder
import unnamed.AppDatabase
import unnamed.BaseLoginActivity
import unnamed.ConfigRepository
import unnamed.CurrencyLoader
import unnamed.DataStoreConfigStore
import unnamed.EventObserver
import unnamed.PageViewListener
import unnamed.PrivacyLinkClickHandler
import unnamed.PrivacyViewModelFactory
import unnamed.RetrofitBffClientWrapper
import unnamed.ViewLookup

class PrivacyMenuActivity : BaseLoginActivity() {

    override fun getAnalyticsKey(): String = "PrivacyMenu"

    override fun getDisplayHomeAsUpEnabled(): Boolean = true

    override fun getLayoutResource(): Int = R.layout.activity_privacy_menu

    lateinit var viewModel: PrivacyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val componentProvider = AppComponentAccessProvider.instance
        val bffClient = componentProvider.get().retrofitBffClient()
        val pageLogger = AppDatabase.getInstance(this) as PageViewListener
        val configRepository = ConfigRepository(
            RetrofitBffClientWrapper(bffClient),
            DataStoreConfigStore(this),
            componentProvider.get().database(),
            CurrencyLoader(this),
        )
        val viewModelFactory = PrivacyViewModelFactory(
            pageLogger,
            configRepository,
        )
        // ViewModelProvider keeps the same instance across configuration changes, so the config
        // load in the view model's init does not run again on rotation.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PrivacyViewModel::class.java)

        val privacyPolicyText: String = getString(R.string.androidp_preload_privacy_policy)
        // The policy text is passed as a format argument into the protect string, which places it
        // inside that sentence.
        val privacyPolicyProtectText: String = getString(R.string.androidp_preload_privacy_policy_protect, privacyPolicyText)

        (ViewLookup.requireViewById(this, R.id.tvPrivacyProtect) as TextView).setText(privacyPolicyProtectText)

        setToolbarTitle(R.string.androidp_preload_privacy)

        // The observer is tied to this activity's lifecycle, so it stops receiving effects once
        // the activity is destroyed.
        viewModel.effects.observe(this, EventObserver(PrivacyLinkClickHandler(this)))

        (ViewLookup.requireViewById(this, R.id.toPrivacyPolicy) as LinearLayout).setOnClickListener {
            viewModel.handleEvent(PrivacyEvent.PrivacyPolicyEvent)
        }

        val appComponent: AppComponent = AppComponentHolder.get(this@PrivacyMenuActivity)
        val hello: Hello? = appComponent.helloModule().helloStore.get()

        // The comparison is exact and case-sensitive. A null Hello gives null, which is not "us",
        // so the row is hidden; "US" also hides it.
        if (hello?.getCOR() != "us") {
            (ViewLookup.requireViewById(this, R.id.toCCPA) as LinearLayout).visibility = View.GONE
            ViewLookup.requireViewById(this, R.id.ccpaDivider).visibility = View.GONE
        } else {
            (ViewLookup.requireViewById(this, R.id.toCCPA) as LinearLayout).setOnClickListener {
                viewModel.handleEvent(PrivacyEvent.DoNotSellEvent)
            }
        }
    }
}
