package com.syralor.handset.model.response

/** The kind of a cover policy, sent as its name. */
enum class CoverPolicyType {
    FULL_PROTECTION, CDW, EXTRA_COVER, DESTINATION_USA, COMPULSARY, BOOKED
}
