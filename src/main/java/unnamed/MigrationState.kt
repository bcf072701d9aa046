package unnamed

/** What the legacy-bookings migration message asks for: here, a link the user tapped in it. */
sealed class MigrationState {
    class LinkClicked(@JvmField val link: String) : MigrationState()
}
