package unnamed

/** A booking's status on its card, with the colour the server gives it. */
data class StatusBadge(val text: String, val colour: BadgeColour)
