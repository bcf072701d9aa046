package unnamed

/** Receives the date of birth picked in the who's-driving check. */
interface WatchdogDateListener : DatePickerDialogFragment.OnDateSetListener
