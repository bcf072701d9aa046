package unnamed

/** The flow a booking session is in (ChangedFlagsKt.getBookingType). */
enum class BookingPath { BOOKING, AMEND, TRIP_DETAILS, SAVE_QUOTE, NON_DEFINED }
