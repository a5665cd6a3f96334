package org.cyvolor.mobile.utils

import android.content.Context
import com.fasterxml.jackson.databind.DeserializationFeature
import com.fasterxml.jackson.databind.ObjectMapper
import com.fasterxml.jackson.module.kotlin.jacksonObjectMapper

/**
 * One mapper for the stored session and the backend's payloads: Kotlin data classes are built
 * through their constructors, and fields the app does not model are skipped.
 */
val objectMapper: ObjectMapper = jacksonObjectMapper()
    .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)

fun Context.getObjectMapper(): ObjectMapper = objectMapper
