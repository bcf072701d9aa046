package com.syralor.handset.model.response.gson

/** How a price is charged: weekly (X), daily (D), monthly (M) or hourly (H). */
enum class RatePlanType { X, D, M, H }
