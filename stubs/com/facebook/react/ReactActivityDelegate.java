// Stand-in for React Native's ReactActivityDelegate: loads the main component into a root view
// started with the application's host and makes it the activity's content.
package com.facebook.react;

import android.app.Activity;
import android.os.Bundle;

public class ReactActivityDelegate {
    private final Activity activity;
    private final String mainComponentName;

    public ReactActivityDelegate(Activity activity, String mainComponentName) {
        this.activity = activity;
        this.mainComponentName = mainComponentName;
    }

    protected Activity getPlainActivity() {
        return activity;
    }

    protected ReactNativeHost getReactNativeHost() {
        return ((ReactApplication) activity.getApplication()).getReactNativeHost();
    }

    protected ReactRootView createRootView() {
        return new ReactRootView(activity);
    }

    protected void onCreate(Bundle savedInstanceState) {
        if (mainComponentName != null) {
            loadApp(mainComponentName);
        }
    }

    protected void loadApp(String appKey) {
        ReactRootView rootView = createRootView();
        rootView.startReactApplication(getReactNativeHost(), appKey);
        activity.setContentView(rootView);
    }
}
