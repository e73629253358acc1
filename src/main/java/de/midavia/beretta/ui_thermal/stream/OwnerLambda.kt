package de.midavia.beretta.ui_thermal.stream

import androidx.lifecycle.ViewModelStoreOwner

// OwnerLambda: returns the ViewModelStoreOwner from the producer.
// Input: producer; Output: owner.
class OwnerLambda(private val ownerProducer: () -> ViewModelStoreOwner) : () -> ViewModelStoreOwner {
    /**
     * Calls the producer on each invocation; nothing is cached at this level.
     */
    override fun invoke(): ViewModelStoreOwner = ownerProducer()
}
