package unnamed

/**
 * A step of screens the user fills in (document photos, a form). sessionToken is the id of the
 * screen the Go button opens next; each result moves it on, and the last one completes the step.
 */
class ResultItemVariant(
    name: String,
    target: StageStatus,
    val items: List<InputScreen>,
    var sessionToken: String?
) : StageStep(name, target)

/** One screen of a step: a camera screen with its document, or a form. */
class InputScreen(val id: String, val type: InputSourceType, val camera: CameraMetadata?, val form: FormMetadata?)
