/*
 * Builds the upper part of the portrait guided screen as a lazy-list item: a bordered 4:3 box
 * holding the zeroing circle selector, followed by two grey caption hints. Data flows one way.
 * GuidedState supplies the selector's absolute and relative path offsets, whether touch moves are
 * allowed, and the reset flag. Point selections come back through a SelectedOrientationHandler
 * built from the focus manager and the events callback, so the screen reacts only through emitted
 * events.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import de.midavia.beretta.ui_thermal_scope_zeroing.R
import de.midavia.beretta.ui_thermal_scope_zeroing.ui.circleselect.ZeroingCircleSelectWithTarget

/**
 * iconTint colours both the target box content and its border, while the path and target take the
 * theme's primary colour.
 */
@Composable
internal fun LazyItemScope.PortraitGuidedColumn(
    state: GuidedState,
    iconTint: Color,
    focusManager: FocusManager,
    events: (GuidedEvents) -> Unit,
) {
    // Padding comes after aspectRatio, so the 4:3 ratio fixes the outer box and the border is
    // drawn inside the padding. For example, a 360 dp wide item gets a 270 dp tall box, with the
    // border inset 8 dp at each side and 12 dp at the top. The selector then adds its own 8 dp
    // vertical padding. Both captions use the same 75% alpha grey as the border, and the second
    // has an extra 8 dp of top padding to set it apart from the first.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        content = {
            Box(
                contentAlignment = Alignment.TopStart,
                modifier = Modifier
                    .fillMaxWidth()
                    .aspectRatio(4f/3f)
                    .padding(start = 8.dp, top = 12.dp, end = 8.dp, bottom = 0.dp)
                    .border(
                        width = 1.dp,
                        brush = SolidColor(
                            Color.Gray.copy(
                                alpha = 0.75f
                            )
                        ),
                        shape = MaterialTheme.shapes.small
                    ),
                content = {
                    ZeroingCircleSelectWithTarget(
                        pathOffsetFromOrigin = state.vectorFromOrigin,
                        isTouchMoveAllowed = state.pointSelectEnabled,

                        resetForm = state.resetForm,
                        pointSelectHandlerFunction = SelectedOrientationHandler(focusManager, events),
                        pathOffsetFromOriginRelative = state.vectorFromOriginPercent,
                        pathAndTargetColor = MaterialTheme.colors.primary,
                        targetBoxContentColor = iconTint,
                        targetBoxBorderColor = iconTint,
                        modifier = Modifier.padding(0.dp, 8.dp)
                    )
                }
            )
            Text(
                text = stringResource(R.string.info_target_select),
                modifier = Modifier.padding(24.dp, 0.dp),
                color = Color.Gray.copy(alpha = 0.75f),
                style = MaterialTheme.typography.caption,
            )
            Text(
                text = stringResource(R.string.info_manual_image_config),
                modifier = Modifier.padding(24.dp, 8.dp, 24.dp, 0.dp),
                color = Color.Gray.copy(alpha = 0.75f),
                style = MaterialTheme.typography.caption,
            )
        }
    )
}
