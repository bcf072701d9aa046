package unnamed

/**
 * Implemented by objects that supply the registry for activity result callbacks.
 */
interface ActivityResultRegistryOwner {
    val activityResultRegistry: ActivityResultRegistry

}
