package unnamed

/** An affiliate link the app was installed or opened from (rcid), with its Adjust attribution. */
data class AffiliateRequest(
    val installType: String,
    val rcid: String,
    val cor: String,
    val osVersion: String,
    val deviceId: String,
    val seed: String,
    val path: String,
    val network: String,
    val campaign: String,
    val adgroup: String,
    val creative: String,
)
