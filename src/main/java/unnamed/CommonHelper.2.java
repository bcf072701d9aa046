package unnamed;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.syralor.rcnetwork.RequestController;

/**
 * Piece of CommonHelper.java kept out of the build: no built file calls these members, and they
 * name what no built file holds: the second RequestController copy (com/syralor/rcnetwork, left
 * out; the mapper's only user), RequestFilter and RequestController.accepts,
 * StatePolicy/CollectionsArrayKt.stateOf, and AppComponent2 (checkFlag's callers pass AppComponent
 * and call the stored-cards check in CommonHelper.java).
 */
final class CommonHelper implements Transforms.Mapper, RequestFilter
{
    public static ParcelableSnapshotMutableState createMutableState(float param0, StatePolicy param1)
    {
        return CollectionsArrayKt.stateOf(new DpValue(param0), param1);
    }

    public static boolean checkFlag(AppComponent2 param0)
    {
        return param0.getComponent().getSettings().isEnabled();
    }

    @Override
    public Object apply(Object param0)
    {
        // The input must be a Throwable; anything else throws ClassCastException.
        return RequestController.failedResult((Throwable) param0);
    }

    @Override
    public boolean apply(ApiRequest param0)
    {
        return com.syralor.network.controller.RequestController.accepts(param0);
    }
}
