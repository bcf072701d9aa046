/*
 * Three kinds of build; any exhaustive when over them must cover each.
 */
package unnamed

enum class BuildType { RELEASE, STAGE, DEBUG }
