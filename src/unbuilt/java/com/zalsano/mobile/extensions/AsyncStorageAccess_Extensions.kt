package com.zalsano.mobile.extensions

import com.reactnativecommunity.asyncstorage.next.AsyncStorageAccess
import com.reactnativecommunity.asyncstorage.next.Entry

/**
 * An absent key gives null, because all keys are checked before reading.
 */
suspend fun AsyncStorageAccess.get(value: String): String? =
    getKeys().takeIf { it.contains(value) }?.let {
        getValues(listOf(value)).firstOrNull()?.value
    }

suspend fun AsyncStorageAccess.set(key: String, value: String) =
    setValues(listOf(Entry(key, value)))
