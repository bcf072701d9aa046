package unnamed

/** What a pre-registration request sends: a photo or the answers of a form. */
enum class ContentType {
    IMAGE,
    JSON
}
