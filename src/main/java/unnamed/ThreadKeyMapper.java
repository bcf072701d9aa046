/*
 * Maps a non-blank string to the loader API's currency fetch for it, and a blank one to the shared
 * empty result.
 */
package unnamed;

public final class ThreadKeyMapper implements ValueMapper {
    public final CurrencyLoader loader;

    public ThreadKeyMapper(CurrencyLoader currencyLoader) {
        this.loader = currencyLoader;
    }

    @Override // unnamed.ValueMapper
    public final Object apply(Object obj) throws Exception {
        String it = (String) obj;
        return StringUtils.isNotBlank(it) ? this.loader.api.fetchCurrency(it) : EmptyResult.INSTANCE;
    }
}
