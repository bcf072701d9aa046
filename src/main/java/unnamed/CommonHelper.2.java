package unnamed;

import androidx.compose.runtime.ParcelableSnapshotMutableState;

import com.syralor.rcnetwork.RequestController;

/**
 * Piece of CommonHelper.java kept out of the build: its callers are all out of the build, and these
 * members wait for the second
 * RequestController copy (com/syralor/rcnetwork, left out),
 * StatePolicy/DpValue/CollectionsArrayKt.stateOf and AppComponent2. Its lines go back into
 * CommonHelper.java when those are in.
 */
public final class CommonHelper implements Transforms.Mapper, RequestFilter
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
