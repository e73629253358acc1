/*
 * Forwards non-null upstream values downstream as rifle profiles, skipping nulls.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile

import kotlinx.coroutines.flow.FlowCollector

class ProfileFragmentFlowCollector<T>(
    private val collector: FlowCollector<RifleProfile>
) : FlowCollector<T> {
    /**
     * A non-null value of another type throws ClassCastException here.
     */
    override suspend fun emit(value: T) {
        (value as RifleProfile?)?.let { collector.emit(it) }
    }
}
