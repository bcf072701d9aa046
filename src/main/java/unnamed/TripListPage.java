/*
 * Gives each page an int value and fills pagesByValue so a value maps back to its page, for
 * example 1 to PREVIOUS.
 */
package unnamed;

import android.util.SparseArray;

/**
 * The pages of the bookings tab (TripsPagerFragment's pager).
 */
public enum TripListPage
{
    NONE(-1), UPCOMING(0), PREVIOUS(1), QUOTES(2);

    public static final SparseArray<TripListPage> pagesByValue = new SparseArray<>();

    static
    {
        for ( final TripListPage page : values() )
        {
            pagesByValue.put( page.value, page );
        }
    }

    public final int value;

    TripListPage( final int value )
    {
        this.value = value;
    }
}
