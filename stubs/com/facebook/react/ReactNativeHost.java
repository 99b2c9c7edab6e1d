// Stand-in for React Native's ReactNativeHost: what the app configures for its React instance.
package com.facebook.react;

import android.app.Application;
import java.util.List;

public abstract class ReactNativeHost {
    protected ReactNativeHost(Application application) {
    }

    protected abstract List<ReactPackage> getPackages();

    protected String getJSMainModuleName() {
        return "index.android";
    }

    public abstract boolean getUseDeveloperSupport();
}
