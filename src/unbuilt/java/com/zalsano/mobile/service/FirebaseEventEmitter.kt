/*
 * Turns incoming Firebase Cloud Messaging RemoteMessage objects into React Native WritableMaps and
 * emits them to JavaScript under a single event name. attachReactContext must run before the first
 * emit that follows setJSReady(true), because the lazy emitter reads reactContext on first use.
 * emit checks jsReady and builds the map with remoteMessageToWritableMap, which nests the result
 * of remoteMessageNotificationToWritableMap.
 */
package com.zalsano.mobile.service

import com.facebook.react.bridge.Arguments
import com.facebook.react.bridge.ReactContext
import com.facebook.react.bridge.WritableMap
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.firebase.messaging.RemoteMessage

object FirebaseEventEmitter {
  private const val EVENT_MESSAGE_RECEIVED = "FirebaseMessagingMessageReceived"

  private const val KEY_COLLAPSE_KEY = "collapseKey"
  private const val KEY_FROM = "from"
  private const val KEY_TO = "to"
  private const val KEY_MESSAGE_ID = "messageId"
  private const val KEY_MESSAGE_TYPE = "messageType"
  private const val KEY_DATA = "data"
  private const val KEY_TTL = "ttl"
  private const val KEY_SENT_TIME = "sentTime"

  private lateinit var reactContext: ReactContext
  /**
   * This is resolved once, on the first successful emit, so later attachReactContext calls do not
   * change the emitter. If reactContext is unset or getJSModule returns null, the access throws
   * and emit's catch logs it.
   */
  private val eventEmitter: DeviceEventManagerModule.RCTDeviceEventEmitter by lazy {
    reactContext.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java)!!
  }

  private var jsReady = false

  fun attachReactContext(reactContext: ReactContext) {
    FirebaseEventEmitter.reactContext = reactContext
  }

  fun setJSReady(ready: Boolean) {
    jsReady = ready
  }

  fun emit(remoteMessage: RemoteMessage) {
    // Events are dropped until the JS side reports it is ready
    if (!jsReady) {
      return
    }

    // One catch covers map building, the lazy emitter lookup and the emit call, so a failing
    // message is printed to stdout and lost rather than thrown to the caller.
    try {
      val message = remoteMessageToWritableMap(remoteMessage)
      eventEmitter.emit(EVENT_MESSAGE_RECEIVED, message)
    } catch (e: Exception) {
      System.out.println("Failed to emit Firebase Messaging event: $e")
    }
  }

  /**
   * Only non-null header fields are written, so JS sees missing keys instead of nulls. data, ttl
   * and sentTime are always present.
   */
  private fun remoteMessageToWritableMap(remoteMessage: RemoteMessage): WritableMap {
    val map: WritableMap = Arguments.createMap()
    val messageDataMap: WritableMap = Arguments.createMap()

    if (remoteMessage.collapseKey != null) {
      map.putString(KEY_COLLAPSE_KEY, remoteMessage.collapseKey)
    }

    if (remoteMessage.from != null) {
      map.putString(KEY_FROM, remoteMessage.from)
    }

    if (remoteMessage.to != null) {
      map.putString(KEY_TO, remoteMessage.to)
    }

    if (remoteMessage.messageId != null) {
      map.putString(KEY_MESSAGE_ID, remoteMessage.messageId)
    }

    if (remoteMessage.messageType != null) {
      map.putString(KEY_MESSAGE_TYPE, remoteMessage.messageType)
    }

    // Each data value is copied as a string. An empty data map still yields an empty data object
    // below.
    if (remoteMessage.data.isNotEmpty()) {
      for ((key, value) in remoteMessage.data) {
        messageDataMap.putString(key, value)
      }
    }

    map.putMap(KEY_DATA, messageDataMap)

    // WritableMap has no long setter, so both values go in as doubles; for example, a ttl of 3600
    // becomes 3600.0.
    map.putDouble(KEY_TTL, remoteMessage.ttl.toDouble())
    map.putDouble(KEY_SENT_TIME, remoteMessage.sentTime.toDouble())

    if (remoteMessage.notification != null) {
      // The notification key appears only when the message carries a notification payload.
      map.putMap("notification", remoteMessageNotificationToWritableMap(remoteMessage.notification!!))
    }

    return map
  }

  /**
   * Title, body and localization fields go at the top level. Android display fields go in a nested
   * android map, where icon is renamed smallIcon and notificationCount is renamed count.
   */
  private fun remoteMessageNotificationToWritableMap(notification: RemoteMessage.Notification): WritableMap {
    val notificationMap: WritableMap = Arguments.createMap()
    val androidMap: WritableMap = Arguments.createMap()

    if (notification.title != null) {
      notificationMap.putString("title", notification.title)
    }

    if (notification.titleLocalizationKey != null) {
      notificationMap.putString("titleLocKey", notification.titleLocalizationKey)
    }

    if (notification.titleLocalizationArgs != null) {
      notificationMap.putArray("titleLocArgs", Arguments.fromJavaArgs(notification.titleLocalizationArgs))
    }

    if (notification.body != null) {
      notificationMap.putString("body", notification.body)
    }

    if (notification.bodyLocalizationKey != null) {
      notificationMap.putString("bodyLocKey", notification.bodyLocalizationKey)
    }

    if (notification.bodyLocalizationArgs != null) {
      notificationMap.putArray("bodyLocArgs", Arguments.fromJavaArgs(notification.bodyLocalizationArgs))
    }

    if (notification.channelId != null) {
      androidMap.putString("channelId", notification.channelId)
    }

    if (notification.clickAction != null) {
      androidMap.putString("clickAction", notification.clickAction)
    }

    if (notification.color != null) {
      androidMap.putString("color", notification.color)
    }

    if (notification.icon != null) {
      androidMap.putString("smallIcon", notification.icon)
    }

    if (notification.imageUrl != null) {
      androidMap.putString("imageUrl", notification.imageUrl.toString())
    }

    if (notification.link != null) {
      androidMap.putString("link", notification.link.toString())
    }

    // These nullable Integers are written only when set, not defaulted to zero.
    if (notification.notificationCount != null) {
      androidMap.putInt("count", notification.notificationCount!!)
    }

    if (notification.notificationPriority != null) {
      androidMap.putInt("priority", notification.notificationPriority!!)
    }

    if (notification.sound != null) {
      androidMap.putString("sound", notification.sound)
    }

    if (notification.ticker != null) {
      androidMap.putString("ticker", notification.ticker)
    }

    if (notification.visibility != null) {
      androidMap.putInt("visibility", notification.visibility!!)
    }

    // android is always attached, even when empty.
    notificationMap.putMap("android", androidMap)

    return notificationMap
  }
}
