package unnamed

import com.syralor.handset.search.cargroupedinformation.model.AppGroupedImportantInfoRS

/**
 * The answer of the grouped important-information request: each group becomes one expandable
 * section of the presenter's view; a refused or unreachable request hides the summary.
 */
class ImportantInfoResultHandler(val presenter: InfoPresenter) : (SealedHolder<AppGroupedImportantInfoRS>) -> Unit {
    override fun invoke(result: SealedHolder<AppGroupedImportantInfoRS>) {
        val view = presenter.attachedView() ?: return
        if (result !is SuccessResponse) {
            view.hideSummary()
            return
        }
        for (info in result.data.importantInfoList.orEmpty()) {
            view.showImportantInfo(info.iconUrl, info.title ?: "", info.subTitle ?: "", info.analyticsIdentifier, info.sections.orEmpty())
        }
    }
}
