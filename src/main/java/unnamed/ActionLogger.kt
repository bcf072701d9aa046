package unnamed

/** The user action logger under the name PickupDropoffPresenter keeps it as. */
typealias ActionLogger = UserActionLogger
