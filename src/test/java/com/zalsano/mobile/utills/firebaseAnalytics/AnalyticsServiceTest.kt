/*
 * Checks that AnalyticsService.getInstance returns one shared instance. It also checks that
 * logEvent passes each event's name and bundle to FirebaseAnalytics. There they are written at
 * info level under the "FirebaseAnalytics" tag as "Logging event: name, key=value…".
 */
package com.zalsano.mobile.utills.firebaseAnalytics

import android.os.Bundle
import com.facebook.soloader.SoLoader
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class AnalyticsServiceTest {

    @Test
    fun logEventHandsTheEventAndItsParametersToFirebaseAnalytics() {
        SoLoader.setInTestMode()
        val context = RuntimeEnvironment.getApplication()
        val service = AnalyticsService.getInstance(context)
        assertSame(service, AnalyticsService.getInstance(context))

        service.logEvent(AnalyticsEvent(AnalyticsKeys.NATIVE_WIDGET_UNLOCK_ATTEMPT_EVENT.value, Bundle().apply {
            putString(AnalyticsKeys.ACCESS_POINT_NAME.value, "Main door")
            putBoolean(AnalyticsKeys.IS_UNLOCKED_SUCCESSFULLY.value, true)
        }))
        // An event built from a name alone must log only its name.
        service.logEvent(AnalyticsEvent("app_open"))

        // Each message is split on ", " into a set because a Bundle's key order is not fixed, so
        // parameters compare regardless of order.
        val logged = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg.split(", ").toSet() }
        assertEquals(listOf(
            setOf("Logging event: native_widget_unlock_attempt", "access_point_name=Main door", "is_unlocked_successfully=true"),
            setOf("Logging event: app_open")
        ), logged)
    }
}
