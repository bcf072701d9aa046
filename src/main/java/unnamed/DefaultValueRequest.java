/*
 * A request holder whose load ignores reloadIfLoaded and always returns
 * DefaultValues.DEFAULT_VALUE, read once at construction, with the flag false.
 */
package unnamed;

public final class DefaultValueRequest extends RequestScope.RequestHolder<Object> {
    public final Object defaultValue;

    public DefaultValueRequest(RequestScope requestScope, p42 function) {
        super(requestScope, function);
        defaultValue = DefaultValues.DEFAULT_VALUE;
    }

    @Override
    public final RequestScope.RequestResult<Object> load(boolean reloadIfLoaded) {
        return new RequestScope.RequestResult<>(defaultValue, false);
    }
}
