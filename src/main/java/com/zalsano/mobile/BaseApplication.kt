/*
 * Base Android application that hosts React Native. Its host merges the autolinked packages with a
 * vendor list that subclasses supply, loads a fixed JS entry module and turns off developer
 * support. On creation it turns off WebView debugging and initializes SoLoader. It also overrides
 * receiver registration so that, on Android 14 devices when the app targets API 34 or higher,
 * receivers are registered with an explicit exported flag.
 */
package com.zalsano.mobile

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Build
import android.webkit.WebView
import com.facebook.react.PackageList
import com.facebook.react.ReactApplication
import com.facebook.react.ReactNativeHost
import com.facebook.react.ReactPackage
import com.facebook.soloader.SoLoader

abstract class BaseApplication : Application(), ReactApplication {

    /**
     * Computed once, on first access, and reused by the host below.
     */
    val packageList: Array<ReactPackage> by lazy { PackageList(this).packages.toTypedArray() }

    open val vendorPackageList: Array<ReactPackage> = emptyArray()

    override val reactNativeHost: ReactNativeHost =
        object : ReactNativeHost(this@BaseApplication) {
            // Autolinked packages come first, then vendor packages; the vendor list is read when
            // this is called, so a subclass override is seen.
            override fun getPackages(): List<ReactPackage> =
                listOf(*packageList, *vendorPackageList)

            override fun getJSMainModuleName(): String = "src/nordenia/index"

            override fun getUseDeveloperSupport(): Boolean = false

        }

    //android 14 need add flag
    override fun registerReceiver(receiver: BroadcastReceiver?, filter: IntentFilter): Intent? =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            if (applicationInfo.targetSdkVersion >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                // On this branch every receiver is registered as exported.
                super.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
            } else super.registerReceiver(receiver, filter)
        } else {
            super.registerReceiver(receiver, filter)
        }

    override fun onCreate() {
        super.onCreate()
        WebView.setWebContentsDebuggingEnabled(false)
        SoLoader.init(this, false)
    }

}
