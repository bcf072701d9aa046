package unnamed

import com.syralor.handset.model.response.Currency
import com.syralor.handset.model.response.Promotion

class ViewModelFactory2(

        disposable: PromotionDisposable?,

        keyHolder: PromotionKeyHolder?,

        val repository: AnalyticsTracker,

        val currency: Currency?,

        promotions: ArrayList<Promotion>?

) : ModelProvider.Factory {

    val disposable: Disposable3? = disposable

    val keyHolder: KeyHolder? = keyHolder

    val promotions: List<Promotion>? = promotions

    /**
     * Always builds a BookingPromotionViewModel whatever modelClass asks; a mismatch only fails
     * where the caller uses the result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : BaseViewModel> create(modelClass: Class<T>): T =
            BookingPromotionViewModel(disposable, keyHolder, repository, currency, promotions) as T

}
