// Stand-in for the PackageList that React Native's autolinking generates: the core package alone,
// as no native module is linked on the JVM.
package com.facebook.react;

import android.app.Application;
import com.facebook.react.shell.MainReactPackage;
import java.util.ArrayList;
import java.util.Collections;

public class PackageList {
    public PackageList(Application application) {
    }

    public ArrayList<ReactPackage> getPackages() {
        return new ArrayList<>(Collections.singletonList(new MainReactPackage()));
    }
}
