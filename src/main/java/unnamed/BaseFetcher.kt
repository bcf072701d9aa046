package unnamed

/**
 * Marker of the image loaders that the image configuration registry holds.
 */
interface BaseFetcher
