package de.midavia.beretta.ui_thermal.stream

import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.ViewModelStoreOwner
import kotlin.Lazy

// StoreLambda: returns the ViewModelStore from the ViewModelStoreOwner.
// Input: owner delegate; Output: store.
class StoreLambda(private val ownerDelegate: Lazy<ViewModelStoreOwner>) : () -> ViewModelStore {
    /**
     * Reading the lazy owner resolves it on first access, then reuses it.
     */
    override fun invoke(): ViewModelStore = ownerDelegate.value.viewModelStore
}
