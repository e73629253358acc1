/*
 * Reads the view model store from the lazily resolved owner, and this access may trigger the lazy
 * owner lookup.
 */
package de.midavia.beretta.ui_thermal.media

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner

class ThermalMediaFragmentViewModelStoreProducer(private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {

    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore

}
