/*
 * Launches MainActivity under Robolectric and checks what React Native's root view holds: its
 * component and JS module names, its host and its package list. The activity's onCreate passes to
 * the delegate, which makes the root view, starts it with the application's host and sets it as
 * the content. A second test checks that only a launch with the debuggable flag logs one
 * Installations token. A third checks that a new intent replaces the activity's intent. Each test
 * first puts SoLoader in test mode, before any activity is built.
 */
package com.nordenia.residents

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.os.Looper
import android.util.Log
import android.view.ViewGroup
import com.facebook.react.PackageList
import com.facebook.soloader.SoLoader
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MainActivityTest {

    @Before
    fun setUp() {
        // Test mode lets library loads made during app start run on the JVM without native code.
        SoLoader.setInTestMode()
    }

    @Test
    fun launchRunsTheReactAppInTheGestureHandlerRootView() {
        // setup() drives create, start and resume, so the delegate's loadApp has already run and
        // set the root view as content.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val app = RuntimeEnvironment.getApplication() as MainApplication

        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        // The default createRootView returns a plain ReactRootView, so this cast holds only if
        // MainActivity's delegate makes the gesture-handler view.
        val root = content.getChildAt(0) as RNGestureHandlerEnabledRootView
        assertEquals("NordeNia", root.jsModuleName)
        // The root view reads this from its host, so the assertion fails unless the host overrides
        // the "index.android" default.
        assertEquals("src/nordenia/index", root.jsMainModuleName)
        assertFalse(root.reactNativeHost.useDeveloperSupport)
        // The delegate fetches the host from the application, so the view must hold that very
        // instance, not a copy.
        assertSame(app.reactNativeHost, root.reactNativeHost)
        // Autolinked packages come first, then vendor packages, and order counts. Classes are
        // compared because getPackages builds new instances on each call.
        val expected = PackageList(app).packages.map { it.javaClass } + app.vendorPackageList.map { it.javaClass }
        assertEquals(expected, root.packages.map { it.javaClass })
        // The splash keeps no draw back once the app has loaded.
        assertFalse(content.viewTreeObserver.dispatchOnPreDraw())
    }

    @Test
    fun onlyADebuggableLaunchLogsTheFreshInstallationAuthToken() {
        // The first launch runs without FLAG_DEBUGGABLE, and idling the main looper lets any
        // callback posted by the token Task run before the logs are read.
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowLog.getLogsForTag("Installations").isEmpty())

        // The flag is set on the shared application, so only the second launch sees it.
        RuntimeEnvironment.getApplication().applicationInfo.flags += ApplicationInfo.FLAG_DEBUGGABLE
        Robolectric.buildActivity(MainActivity::class.java).setup()
        shadowOf(Looper.getMainLooper()).idle()

        val logs = ShadowLog.getLogsForTag("Installations")
        assertEquals(1, logs.size)
        assertEquals(Log.DEBUG, logs[0].type)
        // The token is a random UUID string: 36 characters of hex digits and hyphens. The message
        // is passed as the failure text, so a mismatch shows the actual log line.
        assertTrue(logs[0].msg, logs[0].msg.matches(Regex("Installation auth token: [0-9a-f-]{36}")))
    }

    @Test
    fun newIntentBecomesTheActivityIntent() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val intent = Intent(Intent.ACTION_VIEW).putExtra("door", "A")

        // newIntent delivers the intent through onNewIntent, and the assertion holds only if the
        // activity stores it with setIntent.
        controller.newIntent(intent)

        assertSame(intent, controller.get().intent)
    }
}
