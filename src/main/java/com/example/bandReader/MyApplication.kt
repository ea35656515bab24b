/*
 * Lets Hilt build the app-wide component, so activities and view models can be injected.
 */
package com.example.bandReader

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp
class MyApplication : Hilt_MyApplication()
