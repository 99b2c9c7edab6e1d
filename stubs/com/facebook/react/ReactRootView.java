// Stand-in for React Native's ReactRootView. No JS engine runs on the JVM: starting the app records
// the component it runs and the host's JS module and packages.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;
import java.util.List;

public class ReactRootView extends FrameLayout {
    private ReactNativeHost reactNativeHost;
    private String jsModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void startReactApplication(ReactNativeHost host, String moduleName) {
        reactNativeHost = host;
        jsModuleName = moduleName;
    }

    public ReactNativeHost getReactNativeHost() {
        return reactNativeHost;
    }

    /** The component that runs in this view. */
    public String getJSModuleName() {
        return jsModuleName;
    }

    public String getJSMainModuleName() {
        return reactNativeHost.getJSMainModuleName();
    }

    public List<ReactPackage> getPackages() {
        return reactNativeHost.getPackages();
    }
}
