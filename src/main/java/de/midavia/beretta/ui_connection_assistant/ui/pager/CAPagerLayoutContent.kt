// helpersHashCode is internal (published for ConstraintLayout's inline content); this file is that
// content, written out.
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package de.midavia.beretta.ui_connection_assistant.ui.pager

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayoutScope
import com.google.accompanist.pager.ExperimentalPagerApi
import com.google.accompanist.pager.HorizontalPager
import com.google.accompanist.pager.HorizontalPagerIndicator
import de.midavia.beretta.ui_connection_assistant.R

/**
 * Builds the connection assistant's pager screen inside a ConstraintLayout: a header row with a
 * device icon and optional title, then a top divider, the horizontal pager, a bottom divider and
 * the page indicator dots, each tied to its own reference and constraint. It records the scope's
 * helpers hash before resetting the scope and compares it after all children are placed. The
 * onHelpersChanged callback runs only when that hash differs, so callers re-measure only when the
 * constraint set really changed. The content it shows comes entirely from the CAPagerState passed
 * in.
 */
@ExperimentalPagerApi
@OptIn(ExperimentalPagerApi::class)
@Composable
fun ConstraintLayoutScope.CAPagerLayoutContent(onHelpersChanged: () -> Unit, state: CAPagerState, iconTint: Color) {

    // Remember the helpers hash so a change during composition can be reported
    val previousHelpersHashCode = helpersHashCode
    // Clearing the scope first means createRefs hands out fresh references in the same order on
    // every composition; the hash must already have been read, or the comparison at the end would
    // miss the old value.
    reset()
    // The order of the names decides which reference each child gets, so reordering them moves
    // constraints between elements.
    val (descriptionRow, dividerTop, dividerBottom, pagerLayout, indicator) = createRefs()
    val padding = 8.dp
    val dividerHeight = 1.dp

    Row(
        modifier = Modifier.constrainAs(descriptionRow, capagerDescriptionRowConstraint).fillMaxWidth().padding(padding),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    )
    {
        Box(
            modifier = Modifier,
            contentAlignment = Alignment.TopStart
        ) {
            Icon(
                painter = when(state.selectedDevice?.let { capagerDeviceMapping[it.ordinal] } ?: -1) {
                    1 -> painterResource(R.drawable.ic_icon_h35)
                    2 -> painterResource(R.drawable.ic_icon_c35)
                    3 -> painterResource(R.drawable.ic_icon_s35)
                    4 -> painterResource(R.drawable.ic_guide_guide)
                    5 -> painterResource(R.drawable.ic_guide_guide)
                    6 -> painterResource(R.drawable.ic_guide_guide)
                    7 -> painterResource(R.drawable.ic_fernglas)
                    8 -> painterResource(R.drawable.ic_m7xi)
                    9 -> painterResource(R.drawable.ic_burris_riffle_profile)
                    else -> painterResource(R.drawable.ic_guide_guide)
                },
                contentDescription = "Device Icon",
                modifier = Modifier.size(36.dp).padding(padding),
                tint = iconTint
            )
        }
        // The title is omitted entirely when absent, leaving the row with only the icon.
        if(state.pageTitle != null)
            Text(
                text = state.pageTitle!!,
                style = MaterialTheme.typography.h6
            )
    }

    // The constraint is remembered per reference, so it is rebuilt only when the header row's
    // reference changes.
    Divider(
        modifier = Modifier.constrainAs(dividerTop, remember(descriptionRow) { capagerDividerTopConstraint(descriptionRow) }),
        thickness = dividerHeight
    )

    // This column is placed between the two dividers, so the pager takes whatever height the
    // header and indicator leave.
    Column(
        modifier = Modifier.constrainAs(pagerLayout, remember(dividerTop, dividerBottom) { capagerPagerLayoutConstraint(dividerTop, dividerBottom) }),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    )
    {
        // Once pages is non-null, pageCount and pagerState are both dereferenced with !!, so they
        // must be set as well.
        state.pages?.let {
            HorizontalPager(
                count = state.pageCount!!,
                state = state.pagerState!!,
                content = capagerPageContent(state)
            )
        }
    }

    Divider(
        modifier = Modifier.constrainAs(dividerBottom, remember(indicator) { capagerDividerBottomConstraint(indicator) }),
        thickness = dividerHeight
    )

    // Page indicator dots
    if(state.pagerState != null) {
        // The dots are composed only when a pager state exists, since they track its current page.
        HorizontalPagerIndicator(
            modifier = Modifier.padding(16.dp).constrainAs(indicator, capagerIndicatorConstraint),
            pagerState = state.pagerState!!
        )
    }

    // Notify the layout when helpers changed during composition
    if (helpersHashCode != previousHelpersHashCode)
        // Called after every child is placed, so the caller sees the complete constraint set for
        // this composition.
        onHelpersChanged()
}
