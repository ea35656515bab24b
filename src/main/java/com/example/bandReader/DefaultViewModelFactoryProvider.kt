/*
 * Supplies the activity's default ViewModel factory on each call, as an object usable wherever a
 * factory-returning function is expected.
 */
package com.example.bandReader

import androidx.activity.ComponentActivity
import androidx.lifecycle.ViewModelProvider

class DefaultViewModelFactoryProvider(private val activity: ComponentActivity) : () -> ViewModelProvider.Factory {

    override fun invoke(): ViewModelProvider.Factory {
        return activity.defaultViewModelProviderFactory
    }
}
