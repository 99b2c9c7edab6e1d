/*
 * Carries one analytics event's name and an optional parameter Bundle for logging.
 */
package com.zalsano.mobile.utills.firebaseAnalytics

import android.os.Bundle

data class AnalyticsEvent(val eventName: String, val eventParameters: Bundle? = null)
