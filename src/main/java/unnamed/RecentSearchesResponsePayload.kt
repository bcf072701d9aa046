/*
 * Payload whose recent-search list is read by Gson and is the only thing used for equality,
 * hashing and text, so BasePayload state is not compared.
 */
package unnamed

import com.google.gson.annotations.SerializedName

class RecentSearchesResponsePayload : BasePayload() {

    /**
     * Gson fills this from the JSON key latestSearches, not from the property name.
     */
    @SerializedName("latestSearches")
    private var recentSearches: List<RecentSearchEntity>? = null

    fun getRecentSearches(): List<RecentSearchEntity>? = this.recentSearches

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RecentSearchesResponsePayload) return false

        if (recentSearches != other.recentSearches) return false

        return true
    }

    override fun hashCode(): Int {
        // Returns 0 when the list is null, for example when the key was missing.
        return recentSearches?.hashCode() ?: 0
    }

    override fun toString(): String {
        return "RecentSearchesResponsePayload(recentSearches=$recentSearches)"
    }

}
