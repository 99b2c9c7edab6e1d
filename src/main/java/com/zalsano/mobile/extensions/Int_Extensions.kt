/*
 * Bitmask helpers that return new Ints; for example, 0b0110.removeFlag(0b0010) gives 0b0100, and
 * hasFlags with no arguments returns true.
 */
package com.zalsano.mobile.extensions

internal fun Int.hasFlags(vararg flags: Int) = flags.all { hasFlag(it) }

internal fun Int.setFlag(flag: Int, value: Boolean) = when (value) {
    true -> addFlag(flag)
    false -> removeFlag(flag)
}

internal fun Int.addFlag(flag: Int) = this.or(flag)

internal fun Int.hasFlag(flag: Int) = this.and(flag) != 0

internal fun Int.removeFlag(flag: Int) = this.and(flag.inv())
