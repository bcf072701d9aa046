package unnamed

/** The document a pre-registration photo shows. */
enum class DocumentType {
    PASSPORT,
    DRIVING_LICENCE,
    ID_CARD,
    UNKNOWN
}
