/*
 * Typed lookups of JS and native modules by reified class; each throws if the context returns
 * null.
 */
package com.zalsano.mobile.extensions

import com.facebook.react.bridge.JavaScriptModule
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactContext

inline fun <reified T : JavaScriptModule> ReactContext.jsModule() = getJSModule(T::class.java)!!

inline fun <reified T : NativeModule> ReactContext.nativeModule() = getNativeModule(T::class.java)!!
