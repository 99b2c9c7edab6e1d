/*
 * Tests the context and activity extension helpers: bind for views, inject for Hilt entry points,
 * systemService, and the foreground check. bind and inject return lazy values that resolve on
 * first access. DoorComponent counts its door() calls to show when resolution happens and that it
 * happens once. ComponentContext exposes the component through GeneratedComponentManager, so an
 * entry-point lookup on the context can reach it.
 */
package com.zalsano.mobile.extensions

import android.app.Activity
import android.app.ActivityManager
import android.app.ActivityManager.RunningAppProcessInfo
import android.content.Context
import android.content.ContextWrapper
import android.widget.TextView
import com.facebook.soloader.SoLoader
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertThrows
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

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class ContextAndActivityExtensionsTest {

    class Door

    interface DoorEntryPoint {
        fun door(): Door
    }

    /**
     * Implementing DoorEntryPoint lets the component be cast to the entry point; calls counts
     * door() invocations.
     */
    class DoorComponent : GeneratedComponent, DoorEntryPoint {
        var calls = 0
        override fun door() = Door().also { calls++ }
    }

    class ComponentContext(base: Context, private val component: DoorComponent) :
        ContextWrapper(base), GeneratedComponentManager<Any> {
        /**
         * Hands back the same component instance on every call.
         */
        override fun generatedComponent(): Any = component
    }

    @Before
    fun setUp() {
        SoLoader.setInTestMode()
    }

    @Test
    fun bindLooksTheViewUpOnFirstAccess() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // As a delegated property the lookup waits until label is read, which happens after
        // setContentView below; a lookup before that would find no view.
        val label by activity.bind<TextView>(42)
        val missing = activity.bind<TextView>(43)

        activity.setContentView(TextView(activity).apply { id = 42 })

        assertEquals(42, label.id)
        // No view has id 43, so the lookup finds nothing and reading value throws.
        assertThrows(NullPointerException::class.java) { missing.value }
    }

    @Test
    fun injectCallsTheEntryPointMemberOnFirstAccess() {
        val component = DoorComponent()
        val door = ComponentContext(RuntimeEnvironment.getApplication(), component).inject<DoorEntryPoint, Door>()
        // Zero calls shows inject did not resolve the entry point when it was created.
        assertEquals(0, component.calls)

        assertSame(door.value, door.value)
        // Two reads and one call: the first result is cached.
        assertEquals(1, component.calls)
    }

    @Test
    fun foregroundMeansThisPackagesProcessIsInTheForeground() {
        val context = RuntimeEnvironment.getApplication()
        val activityManager = context.systemService<ActivityManager>(Context.ACTIVITY_SERVICE)
        // The helper returns the same instance as getSystemService.
        assertSame(context.getSystemService(Context.ACTIVITY_SERVICE), activityManager)
        fun process(name: String, importance: Int) =
            RunningAppProcessInfo().apply { processName = name; this.importance = importance }

        shadowOf(activityManager).setProcesses(listOf(process(context.packageName, RunningAppProcessInfo.IMPORTANCE_FOREGROUND)))
        assertTrue(context.isApplicationInForeground())

        // Here this package is cached while another package is in the foreground, so the result
        // must be false: only this package's own process counts.
        shadowOf(activityManager).setProcesses(listOf(
            process(context.packageName, RunningAppProcessInfo.IMPORTANCE_CACHED),
            process("com.example.other", RunningAppProcessInfo.IMPORTANCE_FOREGROUND)
        ))
        assertFalse(context.isApplicationInForeground())

        shadowOf(activityManager).setProcesses(emptyList())
        // With no processes listed there is nothing to match, and the result is false.
        assertFalse(context.isApplicationInForeground())
    }
}
