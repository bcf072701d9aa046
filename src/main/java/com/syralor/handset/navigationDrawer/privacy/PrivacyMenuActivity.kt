package com.syralor.handset.navigationDrawer.privacy

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.syralor.datepickernew.R
import com.syralor.handset.model.response.Hello
import unnamed.ActivityDelegate
import unnamed.AppComponent
import unnamed.AppComponentHolder
import unnamed.BaseLoginActivity
import unnamed.ComponentHost
import unnamed.ComponentProvider
import unnamed.ConfigRepositoryImpl
import unnamed.EventObserver
import unnamed.PreferencesStore
import unnamed.PrivacyLinkClickHandler
import unnamed.PrivacyViewModelFactory
import unnamed.RemoteDataSource
import unnamed.ViewLookup

class PrivacyMenuActivity : BaseLoginActivity() {

    override val analyticsKey: String
        get() = "PrivacyMenu"

    override val displayHomeAsUpEnabled: Boolean
        get() = true

    override val layoutResource: Int
        get() = R.layout.activity_privacy_menu

    lateinit var viewModel: PrivacyViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val componentProvider = ComponentProvider.Default
        val bffClient = (componentProvider.get() as ComponentHost).getRetrofitBffClient()
        val pageLogger = (componentProvider.get() as ComponentHost).getPageLogger()
        val configRepository = ConfigRepositoryImpl(
            RemoteDataSource(bffClient),
            ActivityDelegate(this),
            pageLogger,
            PreferencesStore(this),
        )
        val viewModelFactory = PrivacyViewModelFactory(
            (componentProvider.get() as ComponentHost).getPageLogger(),
            configRepository,
        )
        // ViewModelProvider keeps one PrivacyViewModel per activity across configuration changes,
        // so the factory and the repository built above are used only when no instance exists yet.
        viewModel = ViewModelProvider(this, viewModelFactory).get(PrivacyViewModel::class.java)

        val privacyPolicyText: String = getString(R.string.androidp_preload_privacy_policy)
        // The policy string is passed as a format argument and becomes part of the protect text.
        val privacyPolicyProtectText: String = getString(R.string.androidp_preload_privacy_policy_protect, privacyPolicyText)

        (ViewLookup.requireView(this, R.id.tvPrivacyProtect) as TextView).setText(privacyPolicyProtectText)

        setToolbarTitle(R.string.androidp_preload_privacy)

        // Observing with the activity as owner stops delivery once it is destroyed; each emitted
        // Event goes to PrivacyLinkClickHandler.
        viewModel.effects.observe(this, EventObserver(PrivacyLinkClickHandler(this)))

        (ViewLookup.requireView(this, R.id.toPrivacyPolicy) as LinearLayout).setOnClickListener {
            viewModel.handleEvent(PrivacyEvent.PrivacyPolicyEvent)
        }

        val appComponent: AppComponent = AppComponentHolder.get(this@PrivacyMenuActivity)
        val hello: Hello? = appComponent.appState().hello.value

        // A null Hello, or any country other than "us", hides both the CCPA row and its divider,
        // so DoNotSellEvent is only sent for "us".
        if (hello?.COR != "us") {
            (ViewLookup.requireView(this, R.id.toCCPA) as LinearLayout).visibility = View.GONE
            ViewLookup.requireView(this, R.id.ccpaDivider).visibility = View.GONE
        } else {
            (ViewLookup.requireView(this, R.id.toCCPA) as LinearLayout).setOnClickListener {
                viewModel.handleEvent(PrivacyEvent.DoNotSellEvent)
            }
        }
    }
}
