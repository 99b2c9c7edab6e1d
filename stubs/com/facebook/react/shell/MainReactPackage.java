// Stand-in for React Native's core package, the first one that autolinking lists.
package com.facebook.react.shell;

import com.facebook.react.ReactPackage;

public class MainReactPackage implements ReactPackage {
}
