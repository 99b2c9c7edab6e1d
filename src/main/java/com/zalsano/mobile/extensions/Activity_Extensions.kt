package com.zalsano.mobile.extensions

import android.app.Activity
import android.view.View

/**
 * Lazily finds a view by id and casts it to T, throwing if it is absent.
 */
inline fun <reified T : View> Activity.bind(res: Int): Lazy<T> = lazy(LazyThreadSafetyMode.NONE) {
    findViewById<T>(res)!!
}
