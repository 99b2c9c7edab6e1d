package com.nordenia.residents

import android.content.pm.ApplicationInfo
import android.os.Bundle
import android.util.Log
import com.google.firebase.installations.FirebaseInstallations
import com.zalsano.mobile.BaseReactActivity
import com.zalsano.mobile.extensions.hasFlag

class MainActivity : BaseReactActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logInstallationAuthToken()
    }

    private fun logInstallationAuthToken() {
        // Passing true forces a token refresh instead of returning the cached one; the result
        // arrives asynchronously in the listener.
        FirebaseInstallations.getInstance().getToken(true)
            .addOnCompleteListener { task ->
                if (task.isSuccessful) {
                    val installationTokenResult = task.result
                    // The token is a credential, so only debuggable builds write it to the log. A
                    // null result prints as "null" rather than throwing.
                    if (applicationInfo.flags.hasFlag(ApplicationInfo.FLAG_DEBUGGABLE)) {
                        Log.d("Installations", "Installation auth token: " + installationTokenResult?.token)
                    }
                } else {
                    Log.e("Installations", "Unable to get Installation auth token")
                }
            }
    }

    /**
     * Returns the name of the main component.
     */
    override fun getMainComponentName(): String = "NordeNia"
}
