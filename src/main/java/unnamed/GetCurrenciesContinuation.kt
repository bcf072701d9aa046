/*
 * Suspends while calling getCurrencies on the CurrenciesApi service from serviceProvider.
 */
package unnamed

suspend fun RetrofitBFFClient.fetchCurrencies() =
    serviceProvider.getService(CurrenciesApi::class.java).getCurrencies()
