// Stand-in for React Native's ReactApplication: the application hands its host to the activity.
package com.facebook.react

interface ReactApplication {
    val reactNativeHost: ReactNativeHost
}
