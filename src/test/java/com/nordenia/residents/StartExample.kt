package com.nordenia.residents

import android.os.Looper
import android.view.ViewGroup
import com.facebook.react.ReactRootView
import com.facebook.soloader.SoLoader
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog

/**
 * Starts the app as Android would: Robolectric creates MainApplication from the manifest and
 * launches MainActivity, then this prints what the screen holds. Run it alone (see README); it is
 * not part of the test run.
 */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class StartExample {

    @Test
    fun start() {
        ShadowLog.stream = System.out
        SoLoader.setInTestMode()
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()

        val root = activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ReactRootView
        println("Screen: ${root.javaClass.name}")
        println("Component: ${root.jsModuleName}, JS module: ${root.jsMainModuleName}")
        println("Packages: ${root.packages.map { it.javaClass.name }}")
    }
}
