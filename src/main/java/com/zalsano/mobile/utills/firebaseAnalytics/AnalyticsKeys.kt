/*
 * Pairs each constant with the plain string stored in its value property.
 */
package com.zalsano.mobile.utills.firebaseAnalytics

enum class AnalyticsKeys(val value: String) {
    NATIVE_WIDGET_UNLOCK_ATTEMPT_EVENT("native_widget_unlock_attempt"),
    ACCESS_POINT_NAME("access_point_name"),
    IS_UNLOCKED_SUCCESSFULLY("is_unlocked_successfully")
}
