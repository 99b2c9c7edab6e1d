package com.zalsano.mobile.extensions

import kotlinx.serialization.json.Json
import kotlinx.serialization.serializer
import org.json.JSONObject

/**
 * Converts the map to JSON text, then decodes it into T; any exception yields null.
 */
inline fun <reified T> Json.decodeFromMap(map: Map<*, *>): T? = try {
    val data = JSONObject(map).toString()
    decodeFromString(serializersModule.serializer<T>(), data)
} catch (e: Exception) {
    null
}
