/*
 * Device fields that HeaderProvider serializes into the device header.
 */
package com.syralor.components.network.data

data class MetaDevice(
    val deviceName: String,
    val osName: String,
    val osVersion: String,
    val browserVersion: String,
    val deviceId: String
)
