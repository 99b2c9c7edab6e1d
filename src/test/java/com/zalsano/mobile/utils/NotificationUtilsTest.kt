/*
 * Drives NotificationUtils.showNotification and removeNotification against Robolectric's
 * notification-manager and power-manager shadows. Notifications are read back by id, along with
 * the PendingIntent fired on tap. One test also records the wake locks made while the screen is
 * off. LevelRecordingPowerManager records each wake lock's level, since the stock shadow keeps
 * only the latest lock.
 */
package com.zalsano.mobile.utils

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.os.PowerManager
import com.facebook.soloader.SoLoader
import com.zalsano.mobile.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import org.robolectric.shadows.ShadowLooper
import org.robolectric.shadows.ShadowPowerManager
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class NotificationUtilsTest {

    @Before
    fun setUp() {
        SoLoader.setInTestMode()
    }

    /**
     * Getters re-read on each access, so they follow the application of the running test.
     */
    private val context get() = RuntimeEnvironment.getApplication()
    private val notifications get() = shadowOf(context.getSystemService(NotificationManager::class.java))

    /**
     * Channel and text are fixed, so tests vary only the id, title and tap intent.
     */
    private fun show(id: Int, title: String, intent: Intent = Intent("open.door")) =
        NotificationUtils.showNotification(context, intent, "doors", id, title, "Unlocked")

    @Test
    fun showNotificationPostsAOneShotTapNotification() {
        val tap = Intent("open.door").putExtra("door", "A")
        show(7, "Main door", tap)

        val notification = notifications.getNotification(7)
        assertEquals("doors", notification.channelId)
        assertEquals("Main door", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("Unlocked", notification.extras.getString(Notification.EXTRA_TEXT))
        assertEquals(R.drawable.ic_notification, notification.smallIcon.resId)
        // FLAG_AUTO_CANCEL dismisses the notification when it is tapped.
        assertTrue(notification.flags and Notification.FLAG_AUTO_CANCEL != 0)
        assertEquals(Notification.PRIORITY_MAX, notification.priority)
        assertEquals(Notification.VISIBILITY_PUBLIC, notification.visibility)
        val pending = shadowOf(notification.contentIntent)
        assertTrue(pending.isActivity)
        // FLAG_IMMUTABLE is required for PendingIntents from Android 12 on. FLAG_UPDATE_CURRENT
        // makes a matching PendingIntent take the newest extras.
        assertEquals(PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE, pending.flags)
        assertEquals("A", pending.savedIntent.getStringExtra("door"))
    }

    @Test
    fun eachTapCarriesTheExtrasOfItsLatestNotification() {
        // Intents that differ only in extras count as the same PendingIntent. So id 8 keeping "B"
        // shows each id's PendingIntent is kept apart by more than its intent, while id 7 showing
        // "C" shows its extras were updated.
        show(7, "Main door", Intent("open.door").putExtra("door", "A"))
        show(8, "Back door", Intent("open.door").putExtra("door", "B"))
        show(7, "Main door", Intent("open.door").putExtra("door", "C"))

        fun door(id: Int) = shadowOf(notifications.getNotification(id).contentIntent).savedIntent.getStringExtra("door")
        assertEquals("C", door(7))
        assertEquals("B", door(8))
    }

    @Test
    fun sameIdReplacesTheNotificationAndRemoveCancelsIt() {
        show(7, "First")
        show(7, "Second")
        // Posting again with id 7 replaces the notification, so one remains.
        assertEquals(1, notifications.size())
        assertEquals("Second", notifications.getNotification(7).extras.getString(Notification.EXTRA_TITLE))

        NotificationUtils.removeNotification(context, 7)
        // removeNotification cancels by id, leaving none.
        assertEquals(0, notifications.size())
    }

    /** Records the level of each wake lock made, which Robolectric keeps no list of. */
    @Implements(PowerManager::class)
    class LevelRecordingPowerManager : ShadowPowerManager() {
        /**
         * Masking with 0xffff keeps the level bits, so a level combined with flags such as
         * ACQUIRE_CAUSES_WAKEUP is recorded as the bare level.
         */
        @Implementation
        override fun newWakeLock(levelAndFlags: Int, tag: String): PowerManager.WakeLock =
            super.newWakeLock(levelAndFlags, tag).also { levels += levelAndFlags and 0xffff }

        /**
         * The list lives in the companion so the test can read it without reaching the shadow
         * instance.
         */
        companion object { val levels = mutableListOf<Int>() }
    }

    @Test
    @Config(shadows = [LevelRecordingPowerManager::class])
    fun screenIsWokenForTwoSecondsOnlyWhenOff() {
        val power = shadowOf(context.getSystemService(PowerManager::class.java))
        // With the screen interactive, no wake lock may be made.
        power.setIsInteractive(true)
        show(7, "Screen on")
        assertNull(ShadowPowerManager.getLatestWakeLock())

        power.setIsInteractive(false)
        show(8, "Screen off")
        @Suppress("DEPRECATION")
        assertEquals(listOf(PowerManager.SCREEN_BRIGHT_WAKE_LOCK, PowerManager.PARTIAL_WAKE_LOCK), LevelRecordingPowerManager.levels)
        // The latest lock is the partial one, made last.
        val wakeLock = ShadowPowerManager.getLatestWakeLock()
        assertTrue(wakeLock.isHeld)
        // Advancing 2001 ms, 1 ms past two seconds, lets the timed release run; the lock must be
        // held before and released after.
        ShadowLooper.idleMainLooper(2001, TimeUnit.MILLISECONDS)
        assertFalse(wakeLock.isHeld)
    }
}
