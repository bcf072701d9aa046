/*
 * Singleton pr3 value whose string form is the fixed text "Active".
 */
package unnamed

object ActiveStatus : pr3 {
    override fun toString(): String {
        return "Active"
    }
}
