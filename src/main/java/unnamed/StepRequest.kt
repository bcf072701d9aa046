package unnamed

/** A step that sends what the user gave in the earlier steps, one request each. */
class StepRequest(name: String, target: StageStatus, val stepRequests: List<SubmitRequest>) : StageStep(name, target)

/**
 * One request of a StepRequest: where it goes and what it sends (ImageRequestMetadata or
 * JsonRequestMetadata by type; a type this app does not know comes as null).
 */
class SubmitRequest(val type: ContentType?, val url: String, val metadata: Any?)
