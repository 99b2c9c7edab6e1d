/*
 * Read and write helpers for a single key in AsyncStorage.
 */
package com.zalsano.mobile.extensions

import com.reactnativecommunity.asyncstorage.next.AsyncStorageAccess
import com.reactnativecommunity.asyncstorage.next.Entry

suspend fun AsyncStorageAccess.get(key: String): String? =
    getKeys().takeIf { it.contains(key) }?.let {
        getValues(listOf(key)).firstOrNull()?.value
    }

suspend fun AsyncStorageAccess.set(key: String, value: String) =
    setValues(listOf(Entry(key, value)))
