/*
 * Shows the currency selection Compose screen, backed by a CurrencyViewModel built from a
 * CurrencyRepository over the app's Retrofit client and a CurrencyNavigator bound to this
 * activity.
 */
package com.syralor.components.currencies.ui

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import unnamed.AppComponent
import unnamed.CurrencyNavigator
import unnamed.CurrencyRepository
import unnamed.CurrencyScreen
import unnamed.CurrencyViewModel
import unnamed.CurrencyViewModelFactory
import unnamed.ServiceLocator

class SelectCurrencyActivity : ComponentActivity() {

    /**
     * Built when the activity is constructed, before onCreate, so ServiceLocator must already hold
     * an AppComponent by then.
     */
    private val repository = CurrencyRepository(
        ServiceLocator.instance.get<AppComponent>().retrofitBffClient()
    )
    private val navigator = CurrencyNavigator(this)

    /**
     * The factory runs only when the ViewModel store has no instance, so a retained ViewModel
     * keeps the repository and navigator it was first given.
     */
    private val viewModel: CurrencyViewModel by viewModels {
        CurrencyViewModelFactory(repository, navigator)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            // onDataError sets result code 2 before finish() so the caller receives it;
            // onFinishActivity sets no result.
            CurrencyScreen(
                viewModel = viewModel,
                onFinishActivity = { finish() },
                onDataError = { setResult(2); finish() }
            )
        }
    }
}
