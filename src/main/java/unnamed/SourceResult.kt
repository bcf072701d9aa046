package unnamed

import com.syralor.handset.model.response.Country
import io.reactivex.Single

/** The country list a DataSourceProvider hands to the billing address form (one answer or an error). */
typealias SourceResult = Single<List<Country>>
