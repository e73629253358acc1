/*
 * Presents an untyped upstream flow as a flow of rifle profiles; each collection wraps the
 * downstream collector in ProfileFragmentFlowCollector, which drops nulls.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile

import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class ProfileFragmentFlow(private val flow: Flow<Any?>) : Flow<RifleProfile> {
    override suspend fun collect(collector: FlowCollector<RifleProfile>) {
        flow.collect(ProfileFragmentFlowCollector(collector))
    }

}
