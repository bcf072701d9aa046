package unnamed

import com.syralor.handset.search.cargroupedinformation.model.AppGroupedImportantInfoRS
import io.reactivex.Single

/** Fetches a car's grouped important information (AppGroupedImportantInfoRQ). */
interface ImportantInfoFetcher {
    fun fetchGroupedImportantInfo(): Single<SealedHolder<AppGroupedImportantInfoRS>>
}
