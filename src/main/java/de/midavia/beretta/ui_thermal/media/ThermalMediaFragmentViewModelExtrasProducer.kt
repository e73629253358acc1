/*
 * Chooses the creation extras. An explicit producer wins. Otherwise it uses the lazily resolved
 * owner's default extras if the owner provides them, else CreationExtras.Empty. The owner is
 * resolved only when no producer is given.
 */
package de.midavia.beretta.ui_thermal.media

import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras

class ThermalMediaFragmentViewModelExtrasProducer(
    private val extrasProducer: (() -> CreationExtras)?,
    private val ownerDelegate: kotlin.Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {

    override fun invoke(): CreationExtras {
        extrasProducer?.let {
            return it.invoke()
        }
        val owner = ownerDelegate.value
        return if (owner is androidx.lifecycle.HasDefaultViewModelProviderFactory)
            owner.defaultViewModelCreationExtras else CreationExtras.Empty
    }

}
