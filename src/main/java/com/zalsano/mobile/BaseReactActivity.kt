/*
 * Base React Native activity that keeps the splash screen up until the React app is loaded, and
 * uses a gesture-handler root view. The delegate's loadApp sets mReady, and the splash screen's
 * keep-on-screen condition reads it, so the splash stays until loading finishes.
 * installSplashScreen must run before super.onCreate.
 */
package com.zalsano.mobile

import android.content.Intent
import android.os.Bundle
import androidx.core.splashscreen.SplashScreen.Companion.installSplashScreen
import com.facebook.react.ReactActivity
import com.facebook.react.ReactActivityDelegate
import com.facebook.react.ReactRootView
import com.swmansion.gesturehandler.react.RNGestureHandlerEnabledRootView

open class BaseReactActivity : ReactActivity() {

    private var mReady = false

    override fun onCreate(savedInstanceState: Bundle?) {
        installSplashScreen().setKeepOnScreenCondition { !mReady }
        super.onCreate(savedInstanceState)
    }

    override fun createReactActivityDelegate(): ReactActivityDelegate {
        return object : ReactActivityDelegate(this, mainComponentName) {
            override fun createRootView(): ReactRootView {
                return RNGestureHandlerEnabledRootView(plainActivity)
            }

            override fun loadApp(appKey: String) {
                super.loadApp(appKey)
                mReady = true
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        // Stores the new intent first so that later getIntent calls return it rather than the
        // launch intent.
        setIntent(intent)
        super.onNewIntent(intent)
    }

}
