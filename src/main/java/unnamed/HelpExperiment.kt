package unnamed

/** The experiment that shows the help button on trip details. */
object HelpExperiment {
    const val KEY = "tripDetailsHelp"
}
