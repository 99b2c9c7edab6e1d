/*
 * Keeps one FirebaseAnalytics client in a process-wide singleton and passes each AnalyticsEvent's
 * name and parameters straight to it.
 */
package com.zalsano.mobile.utills.firebaseAnalytics

import android.content.Context

import com.google.firebase.analytics.FirebaseAnalytics

class AnalyticsService {
    private var firebaseAnalytics: FirebaseAnalytics? = null

    companion object {
        @Volatile
        private var instance: AnalyticsService? = null

        /**
         * Synchronized so that concurrent first calls build only one instance. Later calls ignore
         * their context and return the cached service.
         */
        @Synchronized
        fun getInstance(context: Context): AnalyticsService {
            return instance ?: AnalyticsService(context).also {
                instance = it
            }
        }
    }

    private constructor(context: Context) {
        firebaseAnalytics = FirebaseAnalytics.getInstance(context)
    }

    fun logEvent(analyticsEventData: AnalyticsEvent) {
        firebaseAnalytics?.logEvent(analyticsEventData.eventName, analyticsEventData.eventParameters)
    }
}
