/*
 * Orders CombatProfile values ascending by profileIndex, so sorting with it yields index order.
 */
package de.midavia.beretta.shared.model

import de.midavia.beretta.shared.ifs.domain.CombatProfile

class CombatProfileIndexComparator<T> : Comparator<CombatProfile> {
    override fun compare(o1: CombatProfile, o2: CombatProfile): Int = compareValues(
        o1.profileIndex, o2.profileIndex
    )
}
