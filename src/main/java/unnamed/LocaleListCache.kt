/*
 * Keeps one LocaleEntryList per default LocaleList and rebuilds it only when the platform returns
 * a different LocaleList object. A lock guards both cached fields so readers never see them out of
 * step.
 */
package unnamed

import android.os.LocaleList
import java.util.ArrayList

/**
 * Caching mechanism for obtaining a list of locales.
 */
class LocaleListCache {

    /**
     * Always assigned together with localeList, inside the lock.
     */
    var localeCache: LocaleEntryList? = null

    var localeList: LocaleList? = null

    val lock = LockObject()

    val locales: LocaleEntryList
        get() {
            val list = LocaleList.getDefault()
            synchronized(lock) {
                val result = localeCache
                // The check uses reference identity, so an equal but newly created LocaleList
                // still triggers a rebuild.
                if (result == null || list !== localeList) {
                    val width = list.size()
                    val fileList = ArrayList<LocaleEntry>(width)
                    // Each platform Locale is wrapped in the same order as the list, so index 0
                    // stays the top-priority locale.
                    for (horizontal in 0 until width) {
                        fileList.add(LocaleEntry(LanguageTagProvider(list[horizontal])))
                    }
                    val link = LocaleEntryList(fileList)
                    localeList = list
                    localeCache = link
                    return link
                }
                return result
            }
        }

}
