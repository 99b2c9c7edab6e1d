/*
 * Plain JVM tests, needing no Android runtime. They cover Json.decodeFromMap, which builds a
 * serializable object from nested maps and lists, and the Int bit-flag helpers.
 */
package com.zalsano.mobile.extensions

import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test

class FlagsAndJsonTest {

    @Serializable
    data class Lock(val open: Boolean)

    @Serializable
    data class Door(val name: String, val floor: Int, val tags: List<String>, val lock: Lock)

    @Test
    fun decodeFromMapBuildsTheObjectFromNestedMapsAndLists() {
        val map = mapOf("name" to "A", "floor" to 2, "tags" to listOf("main"), "lock" to mapOf("open" to true))

        assertEquals(Door("A", 2, listOf("main"), Lock(true)), Json.decodeFromMap<Door>(map))
    }

    @Test
    fun decodeFromMapGivesNullOnAnyFailure() {
        // Required fields are missing, and decoding yields null rather than throwing.
        assertNull(Json.decodeFromMap<Door>(mapOf("name" to "A")))
        // A non-string key also yields null.
        assertNull(Json.decodeFromMap<Door>(mapOf(1 to "A")))
    }

    @Test
    fun flagsAreSetTestedAndCleared() {
        assertTrue(0b0110.hasFlag(0b0010))
        assertFalse(0b0100.hasFlag(0b0010))
        // Every listed flag must be set; 0b0110 lacks 0b0001.
        assertTrue(0b0110.hasFlags(0b0010, 0b0100))
        assertFalse(0b0110.hasFlags(0b0010, 0b0001))
        // With no flags to check, the answer is true.
        assertTrue(0.hasFlags())
        assertEquals(0b0111, 0b0101.addFlag(0b0010))
        assertEquals(0b0101, 0b0111.removeFlag(0b0010))
        // setFlag with true acts as addFlag, with false as removeFlag.
        assertEquals(0b0111, 0b0101.setFlag(0b0010, true))
        assertEquals(0b0101, 0b0111.setFlag(0b0010, false))
    }
}
