/*
 * Checks the export flag that the application adds when it registers a receiver: RECEIVER_EXPORTED
 * under the default target SDK, and no export bit once targetSdkVersion is lowered to 33.
 */
package com.zalsano.mobile

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.facebook.soloader.SoLoader
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BaseApplicationTest {

    /**
     * A no-op receiver; only the flags of its registration are inspected.
     */
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) = Unit
    }

    @Test
    fun receiversAreExportedOnlyWhenTheAppTargetsAndroid14() {
        SoLoader.setInTestMode()
        val app = RuntimeEnvironment.getApplication()

        app.registerReceiver(receiver, IntentFilter("door.unlocked"))
        // single() also asserts that exactly one registration was recorded.
        assertEquals(Context.RECEIVER_EXPORTED, shadowOf(app).registeredReceivers.single().flags)

        // Clearing first keeps single() from failing on the second registration.
        shadowOf(app).clearRegisteredReceivers()
        app.applicationInfo.targetSdkVersion = 33
        app.registerReceiver(receiver, IntentFilter("door.unlocked"))
        // Masking ignores any other flag bits the registration may carry.
        assertEquals(0, shadowOf(app).registeredReceivers.single().flags and Context.RECEIVER_EXPORTED)
    }
}
