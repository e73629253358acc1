/*
 * Draws an aiming target on a Canvas that fills the space given by its modifier: two 1-pixel
 * crosshair lines through the centre, a filled centre dot and an outline ring spanning the whole
 * canvas, plus a preview that shows it in a 200 dp square box.
 */
package de.midavia.beretta.components.target

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

@Composable
fun Target (
    modifier: Modifier = Modifier,
    lineColor: Color = Color.Blue,
    targetCenterColor: Color = Color.Red
) {
    // fillMaxSize is added after the caller's modifier, so the target expands to whatever space
    // the parent allows.
    Canvas(modifier = modifier.fillMaxSize ()) {

        val boxWidth = size.width
        val boxHeight = size.height
        
        drawLine(
            lineColor,
            strokeWidth = 1F,
            start = Offset (boxWidth / 2, 0F),
            end = Offset (boxWidth / 2, boxHeight)
        )
        drawLine (
            lineColor,
            strokeWidth = 1F,
            start = Offset (0F, boxHeight / 2),
            end = Offset (boxWidth, boxHeight / 2)
        )
        // The dot scales with the shorter side: a 400×300 px canvas gives a radius of 300 / 20 =
        // 15 px.
        drawCircle (color = targetCenterColor,
            radius = size.minDimension / 20,
            center = Offset (boxWidth / 2, boxHeight / 2))
       
        // No topLeft or size is given, so the arc's bounds are the whole canvas, and a non-square
        // canvas yields an ellipse.
        drawArc (lineColor, 0F, 360F, true, style = Stroke (1F))
    }
}

@ExperimentalComposeUiApi
@Preview
@Composable
fun previewTarget () {
    Box (
        modifier = Modifier.size(200.dp, 200.dp).aspectRatio(1f),
        contentAlignment = Alignment.TopStart
    ) {
        Target (
            modifier=Modifier
        )
    }
}
