package unnamed

/** The camera a photo is taken with, as the camera app's facing extra names it. */
enum class CameraType(val facing: Int) {
    BACK_CAMERA(0)
}
