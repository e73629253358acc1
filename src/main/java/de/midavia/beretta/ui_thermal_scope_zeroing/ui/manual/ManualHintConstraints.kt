/*
 * Supplies ConstraintLayout rules that place an element directly beneath a given hint reference.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.manual

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference

/**
 * Leaves an 8 dp gap below the hint and insets both horizontal edges 8 dp from the parent's sides.
 */
private fun ManualHintConstraints(hint: ConstrainedLayoutReference) =
    { constrainAs: ConstrainScope ->
        constrainAs.top.linkTo(hint.bottom, 8.dp)
        constrainAs.start.linkTo(constrainAs.parent.start, 8.dp)
        constrainAs.end.linkTo(constrainAs.parent.end, 8.dp)
    }
