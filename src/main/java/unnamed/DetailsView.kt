package unnamed

import com.syralor.handset.search.cargroupedinformation.model.ImportantInfoSection

/**
 * The screen that shows a car's grouped important information (ProductDetailsFragment), as its
 * presenter and buttons drive it.
 */
interface DetailsView {
    fun showSummary()
    fun hideSummary()
    fun addDetailsSection()
    fun showImportantInfo(iconUrl: String, title: String, subTitle: String, identifier: String, sectionsList: List<ImportantInfoSection>)
    fun openTermsAndConditions()
    fun showSaveQuoteMode()
    fun showTermsOnlyMode()
    fun closeDetails()
    fun dismissDetails()
}
