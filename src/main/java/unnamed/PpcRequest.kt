package unnamed

/** A paid-search (PPC) link with its campaign parameters, as the link's query names them. */
data class PpcRequest(
    val label: String,
    val ppcPlacement: String,
    val ppcTarget: String,
    val ppcParam1: String,
    val ppcParam2: String,
    val aceid: String,
    val adposition: String,
    val ppcNetwork: String,
    val feeditemid: String,
    val ppcTargetid: String,
    val locPhysicalMs: Int,
    val locInterestMs: Int,
    val ppcDevice: String,
    val ppcDevicemodel: String,
    val affiliateCode: String,
    val preflang: String,
    val prefcurrency: String,
    val adplat: String,
    val adcamp: String,
    val adco: String,
    val cor: String,
    val seed: String,
    val deviceId: String,
)
