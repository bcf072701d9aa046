package unnamed

/** Amend on the web: the page at url opens in a custom tab. */
class OpenUrlAction(val url: String)

/** The booking can't be amended here: the screen offers to call instead. */
class NotAmendableAction
