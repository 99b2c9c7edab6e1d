/*
 * Context helpers: a reflective Hilt entry point lookup, an unchecked system-service getter and a
 * check whether this app's process is in the foreground.
 */
package com.zalsano.mobile.extensions

import android.app.ActivityManager
import android.content.Context
import dagger.hilt.EntryPoints
import kotlin.reflect.full.createType
import kotlin.reflect.full.memberFunctions

/** Looks up the entry point [T] and calls its first member function whose return type is [C]. */
inline fun <reified T : Any, reified C : Any> Context.inject() = lazy(LazyThreadSafetyMode.NONE) {
    val entryPoint = EntryPoints.get(this, T::class.java)!!
    // Return types must match non-null C exactly; throws NoSuchElementException if no function
    // matches.
    entryPoint::class.memberFunctions.first {
        it.returnType == C::class.createType()
    }.call(entryPoint) as C
}

@Suppress("UNCHECKED_CAST")
fun <T> Context.systemService(name: String): T = getSystemService(name)!! as T

/**
 * A null process list counts as not in the foreground.
 */
fun Context.isApplicationInForeground(): Boolean = systemService<ActivityManager>(Context.ACTIVITY_SERVICE).runningAppProcesses?.find {
    it.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && it.processName == packageName
} != null
