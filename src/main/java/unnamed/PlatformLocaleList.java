/*
 * Adapts an android.os.LocaleList to the LocaleListApi interface, forwarding every query to the
 * wrapped list. The constructor takes Object and casts, so anything that is not a LocaleList
 * throws ClassCastException at construction.
 */
package unnamed;

import android.os.LocaleList;

import java.util.Locale;

public final class PlatformLocaleList implements LocaleListApi {
    public final LocaleList localeList;

    public PlatformLocaleList(Object localeList) {
        this.localeList = (LocaleList) localeList;
    }

    @Override
    public final String getLanguageTags() {
        return this.localeList.toLanguageTags();
    }

    @Override
    public final Object getLocaleList() {
        return this.localeList;
    }

    @Override
    public final boolean equals(Object obj) {
        // Equal to any LocaleListApi whose wrapped list equals this one. hashCode comes from the
        // same list, so equal objects hash alike.
        return obj instanceof LocaleListApi && this.localeList.equals(((LocaleListApi) obj).getLocaleList());
    }

    @Override
    public final Locale get(int i) {
        return this.localeList.get(i);
    }

    @Override
    public final int hashCode() {
        return this.localeList.hashCode();
    }

    @Override
    public final boolean isEmpty() {
        return this.localeList.isEmpty();
    }

    @Override
    public final int size() {
        return this.localeList.size();
    }

    @Override
    public final String toString() {
        return this.localeList.toString();
    }
}
