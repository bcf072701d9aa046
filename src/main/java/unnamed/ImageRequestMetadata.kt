package unnamed

/** A photo upload: the camera screen whose photo is sent, and the document it is sent as. */
class ImageRequestMetadata(val screenId: String, val token: String)
