package de.midavia.beretta.ui_thermal_scope_zeroing.ui.circleselect

import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import de.midavia.beretta.components.target.SelectPoint
import de.midavia.beretta.components.target.Target

/**
 * A round target with a selectable point of impact. The target and the selection share one
 * square, circular box, so the reported vectors are relative to the target centre (y up):
 * pointSelectHandlerFunction receives the offset from the centre and that offset as a fraction of
 * the radius. pathOffsetFromOriginRelative places the drawn point; resetForm clears it.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun ZeroingCircleSelectWithTarget(
    pathOffsetFromOrigin: Pair<Float, Float>,
    isTouchMoveAllowed: Boolean,
    resetForm: Boolean,
    pointSelectHandlerFunction: (Pair<Float, Float>, Pair<Float, Float>) -> Unit,
    pathOffsetFromOriginRelative: Pair<Float, Float>,
    pathAndTargetColor: Color,
    targetBoxContentColor: Color,
    targetBoxBorderColor: Color,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = Modifier.fillMaxSize().then(modifier),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .aspectRatio(1f)
                .padding(8.dp)
                .clip(CircleShape)
                .border(width = 1.dp, color = targetBoxBorderColor, shape = CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Target(
                modifier = Modifier,
                lineColor = pathAndTargetColor,
                targetCenterColor = targetBoxContentColor
            )
            SelectPoint(
                modifier = Modifier,
                pointColor = pathAndTargetColor,
                relativePositionInPercent = pathOffsetFromOriginRelative,
                selectedPointVector = pathOffsetFromOrigin,
                reset = resetForm,
                enabled = isTouchMoveAllowed,
                pointOrientationFromOrigin = pointSelectHandlerFunction
            )
        }
    }
}
