package unnamed;

/**
 * Selects the given page of a tabbed fragment's pager when run (posted to the pager, so it runs on a
 * later UI-thread pass).
 */
public final class PagerItemRunnable implements Runnable
{
    public final TabLayoutPagerBinder pagerHelper;
    public final int position;

    public PagerItemRunnable( final TabLayoutPagerBinder pagerHelper, final int position )
    {
        this.pagerHelper = pagerHelper;
        this.position = position;
    }

    @Override
    public final void run()
    {
        pagerHelper.viewPager.setCurrentItem( position );
    }
}
