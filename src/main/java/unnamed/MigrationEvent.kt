package unnamed

/** What a screen's view model is told of (here: the search form's field taps). */
sealed class MigrationEvent {
    /** A tap on one of the search form's fields. */
    class FieldTapped(val field: SearchFieldTap.Field) : MigrationEvent()
}
