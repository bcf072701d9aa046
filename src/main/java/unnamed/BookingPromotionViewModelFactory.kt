/*
 * Builds a BookingPromotionViewModel from values captured at construction. A ViewModelProvider
 * calls create, and create passes the stored disposable, analytics holder, tracker, currency and
 * promotion list straight to the view model's constructor.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Promotion

class BookingPromotionViewModelFactory(

        disposable: Disposable3?,

        keyHolder: PromotionAnalytics?,

        val repository: AnalyticsTracker,

        val currency: Currency?,

        promotions: ArrayList<Promotion>?

) : ViewModelProvider.Factory {

    val disposable: Disposable3? = disposable

    val keyHolder: PromotionAnalytics? = keyHolder

    /**
     * The ArrayList is stored behind the read-only List type, and the view model receives it
     * without a copy being made here.
     */
    val promotions: List<Promotion>? = promotions

    /**
     * The requested modelClass is ignored, so every call returns a BookingPromotionViewModel cast
     * to T. If disposable, keyHolder, currency or promotions is null, the !! operators throw
     * NullPointerException.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
            BookingPromotionViewModel(disposable!!, keyHolder!!, repository, currency!!, promotions!!) as T

}
