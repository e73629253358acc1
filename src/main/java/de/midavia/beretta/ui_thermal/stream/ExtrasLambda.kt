package de.midavia.beretta.ui_thermal.stream

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.Lazy

// ExtrasLambda: returns the producer's creation extras, else the owner's defaults, else empty extras.
// Input: extras producer and owner delegate; Output: creation extras.
class ExtrasLambda(
    private val extrasProducer: (() -> CreationExtras?)?,
    private val ownerDelegate: Lazy<ViewModelStoreOwner>
) : () -> CreationExtras {
    override fun invoke(): CreationExtras {
        // A non-null producer result wins outright. A missing producer or a null result falls
        // through to the owner's defaults.
        extrasProducer?.invoke()?.let { return it }
        val owner = ownerDelegate.value
        val hasFactory = owner as? HasDefaultViewModelProviderFactory
        // Empty is the last resort.
        return hasFactory?.defaultViewModelCreationExtras ?: CreationExtras.Empty
    }
}
