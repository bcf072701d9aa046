package unnamed

/** A camera screen's document and the caption that tells the user what to photograph. */
class CameraMetadata(val documentType: DocumentType, val caption: String)
