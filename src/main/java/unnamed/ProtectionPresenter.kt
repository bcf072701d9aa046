/*
 * Presents a protection offer and records whether the user takes it. attachView loads a product
 * from the repository, with or without options, and fills the view with its texts. It then
 * restores an earlier choice from the booking session and switches layouts for the trip-details
 * and amend entry points. The selection methods keep protectionChoice in step with the view.
 * confirmProtectionChoice either reports straight to the status listener or stores the choice in
 * the booking session first.
 */
package unnamed

import unnamed.ProtectionEntryPoint.AMEND
import unnamed.ProtectionEntryPoint.TRIP_DETAILS

class ProtectionPresenter constructor(
    private val args: ProtectionArgs,
    repository: DefaultResourceProvider,
    labels: DefaultProtectionLabels,
    featureFlags: DefaultExperimentsProvider
) : BasePresenter<SimplifiedInsuranceContract>(1), SimplifiedInsurancePresenter {

    /**
     * NO_CHOICE is the state until a selection is made or restored; CHOICE_NO and CHOICE_YES are
     * also the values written to the booking session.
     */
    private companion object {
        val NO_CHOICE = -1
        val CHOICE_NO = 0
        val CHOICE_YES = 1
    }

    private val repository: ResourceProvider = repository
    private val labels: ProtectionLabels = labels
    private val featureFlags: ExperimentsProvider = featureFlags

    private var protectionProduct: ProtectionProduct? = null
    /**
     * Starts at NO_CHOICE, so confirming from a normal entry point before any selection shows the
     * protection-required message.
     */
    private var protectionChoice = NO_CHOICE

    override fun attachView(view: SimplifiedInsuranceContract) {
        super.attachView(view)

        val useOptions = args.useOptions
        val editing = args.editing
        val entryPoint = args.entryPoint
        // With options, the product depends on the editing flag as well as the entry point.
        protectionProduct = if (useOptions) {
            repository.getProductWithOptions(entryPoint, editing)
        } else {
            repository.getProduct(entryPoint)
        }

        val firstName = args.firstName
        val lastName = args.secondName
        val price = args.priceArg

        // Only this branch shows the protection fields and puts the first and second names into
        // the description and first covered item; the other branch shows yesDescription and the
        // covered-item pattern without formatting. In both, a null product leaves the price text
        // empty.
        if (useOptions) {
            this.view.showYesProtectionLayout()
            this.view.showProtectionFields()
            this.view.setProtectionPriceText(protectionProduct?.priceFormat()?.safeFormat(price) ?: "")
            protectionProduct?.let {
                this.view.setYesProtectionDescriptionText(it.descriptionFormat().safeFormat(firstName, lastName))
                this.view.setCoveredItemOneBody(it.coveredItemOneFormat().safeFormat(firstName, lastName))
            }
        } else {
            this.view.hideProtectionFields()
            this.view.setProtectionPriceText(protectionProduct?.priceFormat()?.safeFormat(price) ?: "")
            protectionProduct?.let {
                this.view.setYesProtectionDescriptionText(it.yesDescription())
                this.view.setCoveredItemOneBody(it.coveredItemOneFormat())
            }
        }

        protectionProduct?.let {
            this.view.setYesAddProtectionText(it.addProtectionText())
            this.view.setFullProtectionDescriptionText(it.descriptionFormat())
            this.view.setMoreInformationText(it.moreInformationText())

            this.view.setAgreementShortText(repository.formatLink(it.agreementShortText()))
            // With the new-agreement flag, only the country code "gb" keeps agreementLongText, and
            // a null getHello() or any other code gets agreementLongAlt. Without the flag, it is
            // always agreementLongText.
            val textHasChangedInRegion = featureFlags.isNewAgreementEnabled()
            val agreementText = if (textHasChangedInRegion) {
                if (repository.getHello()?.getCOR() == "gb") {
                    it.agreementLongText()
                } else {
                    it.agreementLongAlt()
                }
            } else {
                it.agreementLongText()
            }
            this.view.setAgreementLongText(repository.formatLongText(agreementText))
            this.view.setCoveredItemOneTitle(it.coveredItemOneTitle())
            this.view.setCoveredItemTwoTitle(it.coveredItemTwoTitle())
            this.view.setCoveredItemTwoBody(it.coveredItemTwoBody())
            this.view.setCoveredItemThreeTitle(it.coveredItemThreeTitle())
            this.view.setCoveredItemThreeBody(it.coveredItemThreeBody())
            this.view.setConfirmButtonText(it.confirmButtonText())
            this.view.setIPIDText(it.ipidText())
        }

        // Uses the same non-blank check on termsUrl as openTermsLink, so the section shows only
        // when that link can open.
        this.view.setAdditionalInformationVisible(!args.termsUrl.isNullOrBlank())

        // Runs after the texts are set, so a choice already stored in the booking session is shown
        // again when the view is attached.
        syncProtectionChoice()

        if (entryPoint == TRIP_DETAILS || entryPoint == AMEND) {
            this.view.showTripDetailsLayout()
        }

        // Title and body are set only when editing from AMEND or TRIP_DETAILS; a null location,
        // first name or pickup date becomes an empty string.
        if (editing) {
            val location = args.titleText
            val pickupDate = args.bodySuffix
            if (entryPoint == AMEND) {
                this.view.setTitle(labels.title(location ?: ""))
                this.view.setBodyText(labels.body(firstName ?: "", pickupDate ?: ""))
                this.view.showAmendLayout()
                this.view.showCoveredItems()
            } else if (entryPoint == TRIP_DETAILS) {
                this.view.setTitle(labels.title(location ?: ""))
                this.view.setBodyText(labels.body(firstName ?: "", pickupDate ?: ""))
                this.view.showTripLayout()
                this.view.showCoveredItems()
            }
        }
    }

    override fun openTermsLink() {
        if (!args.termsUrl.isNullOrBlank()) {
            repository.openLink(args.termsUrl)
        }
    }

    override fun openSummaryLink() {
        // Unlike openTermsLink, this and the next three links check isNullOrEmpty, so a URL made
        // only of spaces is still passed to openLink.
        if (!args.summaryUrl.isNullOrEmpty()) {
            repository.openLink(args.summaryUrl)
        }
    }

    override fun openPrivacyLink() {
        if (!args.privacyUrl.isNullOrEmpty()) {
            repository.openLink(args.privacyUrl)
        }
    }

    override fun openCancellationLink() {
        if (!args.cancellationUrl.isNullOrEmpty()) {
            repository.openLink(args.cancellationUrl)
        }
    }

    override fun openInsuranceLink() {
        if (!args.insuranceUrl.isNullOrEmpty()) {
            repository.openLink(args.insuranceUrl)
        }
    }

    override fun selectNoProtection() {
        view.run {
            // Clears the view's selection before the new choice is stored and shown;
            // selectYesProtection uses the same order.
            clearProtectionSelection()
            protectionChoice = CHOICE_NO
            refreshSelection()
            showNoProtectionDetails()
        }
    }

    override fun selectYesProtection() {
        view.run {
            clearProtectionSelection()
            protectionChoice = CHOICE_YES
            refreshSelection()
            showYesProtectionDetails()
        }
    }

    override fun confirmProtectionChoice() {
        val entryPoint = args.entryPoint
        // For trip details and amend, protectionChoice is ignored and the booking session is not
        // written: editing reports no protection, otherwise yes protection.
        if (entryPoint == TRIP_DETAILS || entryPoint == AMEND) {
            if (args.editing) {
                repository.getStatusListener()?.onNoProtection()
            } else {
                repository.getStatusListener()?.onYesProtection()
            }
        } else {
            // Other entry points need an explicit choice. The choice is stored in the booking
            // session before the listener hears of it, and a null session or listener skips that
            // step without error.
            when (protectionChoice) {
                NO_CHOICE -> {
                    view.run {
                        showProtectionRequired()
                    }
                }
                CHOICE_NO -> {
                    repository.getBookingSession()?.protectionChoice = CHOICE_NO
                    repository.getStatusListener()?.onNoProtection()
                }
                CHOICE_YES -> {
                    repository.getBookingSession()?.protectionChoice = CHOICE_YES
                    repository.getStatusListener()?.onYesProtection()
                }
            }
        }
    }

    override fun syncProtectionChoice() {
        // Only a stored 0 or 1 selects anything and sets protectionChoice; any other value or a
        // null session leaves both unchanged.
        if (repository.getBookingSession()?.protectionChoice == CHOICE_NO) {
            selectNoProtection()
        } else if (repository.getBookingSession()?.protectionChoice == CHOICE_YES) {
            selectYesProtection()
        }
    }

    /**
     * Dismissing is reported as declining, but the booking session is not changed.
     */
    override fun onDismiss() {
        repository.getStatusListener()?.onNoProtection()
    }

    override fun showInitialPrices() {
        // Prices are cleared before either setter runs; showUpdatedPrices differs only in calling
        // setUpdatedPrices with the same labels.
        view.run {
            clearPrices()
            setInitialPrices(labels.priceLabel(), labels.priceHint())
        }
    }

    override fun showUpdatedPrices() {
        view.run {
            clearPrices()
            setUpdatedPrices(labels.priceLabel(), labels.priceHint())
        }
    }
}

// Falls back to the unformatted text when the arguments don't fit the pattern.
private fun String.safeFormat(vararg formatArgs: String?): String =
    try {
        // Extra arguments are ignored, but a pattern such as "%s %s" given one argument throws and
        // the pattern itself is returned; a null argument is printed as "null".
        String.format(this, *formatArgs)
    } catch (e: Exception) {
        this
    }
