/*
 * Declares a Boolean semantics key whose merge lambda keeps its first argument.
 */
package unnamed

object TestTagsKeys {
    val testTagsAsResourceIdKey = SemanticsPropertyKey<Boolean>("TestTagsAsResourceId", false) { key, value -> key }
}
