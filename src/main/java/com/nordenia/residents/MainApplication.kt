/*
 * Concrete application class that reuses BaseApplication's setup and supplies an empty vendor
 * package list.
 */
package com.nordenia.residents

import com.facebook.react.ReactPackage
import com.zalsano.mobile.BaseApplication

class MainApplication : BaseApplication() {

    override val vendorPackageList: Array<ReactPackage> = emptyArray()

}
