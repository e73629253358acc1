/*
 * Delegates each call to the wrapped producer, so the owner is produced again on every call.
 */
package de.midavia.beretta.ui_thermal.media

import androidx.lifecycle.ViewModelStoreOwner

class ThermalMediaFragmentViewModelStoreOwnerProducer(private val ownerProducer: () -> ViewModelStoreOwner) :
    () -> ViewModelStoreOwner {

    override fun invoke(): ViewModelStoreOwner = ownerProducer()

}
