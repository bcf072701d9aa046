/*
 * Base for requests that return a list: a subclass supplies the ApiRequest and the parsing, and
 * executeAsList sends the request through RequestController with the application's network client,
 * then wraps the result in a tt3 together with a ListResponseMapper bound to this instance.
 */
package unnamed;

import android.content.Context;

import com.syralor.rcnetwork.RequestController;

import java.util.List;

public abstract class ListRequest<T> extends AbstractTaggedSerialCodec
{
    public final Context context;

    public ListRequest(Context context)
    {
        super(0);
        this.context = context;
    }

    public abstract ApiRequest createRequest();

    public abstract T parseItem(ApiResponse json);

    public abstract List<T> parseList(ApiResponse json);

    public final it3<List<T>> executeAsList()
    {
        ApiRequest request = createRequest();
        it3 fetcher = RequestController.doRequest(context, request, NetworkClientProvider.get(context.getApplicationContext()));
        ListResponseMapper mapper = new ListResponseMapper(this);
        // Throws NullPointerException right here if doRequest returned null.
        fetcher.getClass();
        return new tt3<>(fetcher, mapper);
    }
}
