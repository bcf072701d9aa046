/*
 * Turns values supplied by subclasses into three header strings. Each header is a data class
 * serialized to JSON with Moshi and then URL-encoded as UTF-8. Subclasses provide the locale,
 * affiliate, device, session and experiment values through the abstract properties, and the
 * builders only read them. Only the visitor header suspends, because its correlation id comes from
 * the session data source.
 */
package com.syralor.components.network.data

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.Moshi
import com.squareup.moshi.internal.Util
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.net.URLEncoder
import java.nio.charset.StandardCharsets
import kotlinx.coroutines.flow.first
import unnamed.DataSource

abstract class HeaderProvider(private val sessionStore: DataSource) {

    /**
     * Visitor locale information
     */
    @get:Throws(InterruptedException::class)
    abstract val cor: String
    abstract val currency: String
    abstract val isoLanguage: String
    abstract val isoLocale: String
    abstract val language: String

    /**
     * Affiliate
     */
    abstract val affiliateCode: String

    /**
     * Device information
     */
    abstract val deviceId: String
    abstract val deviceModel: String
    abstract val deviceOsName: String
    abstract val deviceOsVersion: String
    abstract val deviceBuildName: String

    abstract val sessionId: String
    abstract val cloudflareIpCountry: String?
    abstract val experimentSeed: String

    /**
     * Each access to these adapter getters calls moshiBuilder, which builds a new Moshi with the
     * reflective Kotlin factory. Every header build therefore pays that setup cost again.
     */
    private val metaDeviceJsonAdapter: JsonAdapter<MetaDevice>
        get() = moshiBuilder.adapter(
            MetaDevice::class.java,
            Util.NO_ANNOTATIONS
        )
    private val metaExperimentJsonAdapter: JsonAdapter<MetaExperiment>
        get() = moshiBuilder.adapter(
            MetaExperiment::class.java,
            Util.NO_ANNOTATIONS
        )

    private val metaVisitorJsonAdapter: JsonAdapter<MetaVisitor>
        get() = moshiBuilder.adapter(
            MetaVisitor::class.java,
            Util.NO_ANNOTATIONS
        )

    private val moshiBuilder: Moshi
        get() = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

    fun buildMetaDeviceHeader(): String {
        // deviceBuildName is sent in the browserVersion field.
        val device = MetaDevice(
            deviceName = deviceModel,
            osName = deviceOsName,
            osVersion = deviceOsVersion,
            browserVersion = deviceBuildName,
            deviceId = deviceId
        )
        return URLEncoder.encode(metaDeviceJsonAdapter.toJson(device), StandardCharsets.UTF_8.name())
    }

    fun buildMetaExperimentHeader(): String {
        val experiment = MetaExperiment(seed = experimentSeed)
        // Example: seed abc serializes to {"seed":"abc"}, which encodes to
        // %7B%22seed%22%3A%22abc%22%7D; any spaces would become plus signs.
        return URLEncoder.encode(metaExperimentJsonAdapter.toJson(experiment), StandardCharsets.UTF_8.name())
    }

    suspend fun buildMetaVisitorHeader(): String {
        val locale = VisitorLocale(
            countryOfResidence = cor,
            currency = currency,
            isoLanguage = isoLanguage,
            isoLocale = isoLocale,
            language = language
        )
        val identity = VisitorIdentity(
            correlationId = sessionStore.flow.first().correlationId,
            affiliateCode = affiliateCode,
            sessionId = sessionId
        )
        val visitor = MetaVisitor(
            locale = locale,
            identity = identity
        )
        return URLEncoder.encode(metaVisitorJsonAdapter.toJson(visitor), StandardCharsets.UTF_8.name())
    }
}
