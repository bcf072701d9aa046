package unnamed

/**
 * How a photo is checked before it is kept: a document photo (passport, ID) is shown with retake
 * and confirm, any other photo with confirm alone.
 */
enum class CameraCheckType {
    PASSPORT_CHECK,
    ID_CHECK,
    NORMAL
}
