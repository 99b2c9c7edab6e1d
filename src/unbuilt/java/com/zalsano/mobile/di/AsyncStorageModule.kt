/*
 * Dagger module that supplies one shared AsyncStorage access instance per component, taken from
 * the library's storage module.
 */
package com.zalsano.mobile.di

import android.app.Application
import com.reactnativecommunity.asyncstorage.next.AsyncStorageAccess
import com.reactnativecommunity.asyncstorage.next.StorageModule
import dagger.Module
import dagger.Provides
import javax.inject.Singleton

@Module
object AsyncStorageModule {

    @Provides
    @Singleton
    fun provideAsyncStorage(application: Application): AsyncStorageAccess =
        StorageModule.getStorageInstance(application)

}
