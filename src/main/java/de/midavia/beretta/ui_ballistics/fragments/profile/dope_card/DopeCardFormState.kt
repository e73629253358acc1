/*
 * Names the two forms of the dope card options: base and columns.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card

sealed class DopeCardFormState {
    object Base : DopeCardFormState()
    object Columns : DopeCardFormState()
}
