/*
 * A concrete subclass of nm6 that declares no members of its own.
 */
package unnamed

class BaseFeatureState : nm6()
