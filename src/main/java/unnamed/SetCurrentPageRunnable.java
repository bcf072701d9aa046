/*
 * Switches the home activity's view pager to a stored page index when run, so that the page change
 * can be deferred and run later.
 */
package unnamed;

import com.syralor.handset.home.HomeActivity;

public final class SetCurrentPageRunnable implements Runnable
{
    public final HomeActivity activity;
    public final int position;

    public SetCurrentPageRunnable( final HomeActivity activity, final int position )
    {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public final void run()
    {
        activity.viewPager.setCurrentItem( position );
    }
}
