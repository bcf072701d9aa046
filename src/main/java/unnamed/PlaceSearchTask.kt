package unnamed

import android.content.Context
import com.syralor.handset.model.response.Place
import io.reactivex.Observable
import java.lang.ref.WeakReference

/**
 * Resolves a place rebuilt from a recent search (id, type, names only) to the full place the
 * search history stored for it (coordinates, opening times); a place not found stays as given.
 */
class PlaceSearchTask {
    lateinit var context: Context
    lateinit var place: Place

    fun execute(): Observable<Place> {
        val storage = SearchHistoryStore()
        storage.contextRef = WeakReference(context.applicationContext)
        val id = place.getId(false)
        return storage.loadAll().map { searches ->
            searches.sortedByDescending { it.searchedAt }
                .flatMap { listOf(it.pickUpPlace, it.dropOffPlace) }
                .firstOrNull { it != null && it.getId(false) == id } ?: place
        }
    }
}
