package unnamed

/** A form upload: the form fields whose answers are sent. */
class JsonRequestMetadata(val fieldNames: List<String>)
