package unnamed;

import org.joda.time.DateTimeZone;

/**
 * Turns an object into a long using an lj0, or into an lj0 for a given Joda DateTimeZone or for a
 * default one.
 */
public interface DateTimeConverter extends yw0 {

    long toMillis(Object object, lj0 chrono);

    lj0 toDateTime(Object object, DateTimeZone zone);

    lj0 toDefaultDateTime(Object object);

}
