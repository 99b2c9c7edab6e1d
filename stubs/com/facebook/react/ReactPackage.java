// Stand-in for React Native's ReactPackage: the app only lists packages, it calls none of their members.
package com.facebook.react;

public interface ReactPackage {
}
