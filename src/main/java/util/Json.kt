package util

import com.google.gson.Gson

/**
 * Parses [json] into [type], or gives null when it is null or does not parse.
 */
fun <T> Gson.fromJsonSafe(json: String?, type: Class<T>): T? =
    try {
        fromJson(json, type)
    } catch (e: Exception) {
        null
    }
