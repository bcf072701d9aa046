/*
 * Passes a platform back gesture to one of two targets chosen by kind: kind 0 casts target to
 * NoArgFunction and invokes it, and any other kind casts it to AppCompatDelegateImpl and calls
 * onBackPressed.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

import androidx.appcompat.app.AppCompatDelegateImpl;

public final class BackCallback implements OnBackInvokedCallback
{
    public final int kind;
    public final Object target;

    public BackCallback(int kind, Object target)
    {
        this.kind = kind;
        this.target = target;
    }

	@Override
    public final void onBackInvoked() 
    { 
        switch (kind)
        {
        case 0:
            NoArgFunction onBackInvoked = (NoArgFunction) target;
            onBackInvoked.invoke();
            break;
        default:
            ((AppCompatDelegateImpl) target).onBackPressed();
            break;
        }
    }
}
