/*
 * Supplies ConstraintLayout rules that place an element directly below a given stream reference.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Unlike the hint rules, no margins are used: the top meets the stream's bottom and both sides
 * meet the parent's edges.
 */
private fun ManualStreamConstraints(stream: ConstrainedLayoutReference) =
    { constrainAs: ConstrainScope ->
        constrainAs.top.linkTo(stream.bottom)
        constrainAs.start.linkTo(constrainAs.parent.start)
        constrainAs.end.linkTo(constrainAs.parent.end)
    }
