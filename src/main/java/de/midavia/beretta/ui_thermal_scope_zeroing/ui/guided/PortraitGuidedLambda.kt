/*
 * Renders one lazy-list item of the portrait guided layout: two BigDecimal number inputs for the
 * horizontal and vertical offsets in centimeters, side by side, and a row of base and target
 * coordinate text below them. GuidedState supplies each input's value, enabled flag, invalid flag
 * and reset trigger. Edits go out as GuidedEvents through the events callback. The caller owns the
 * two focus requesters, and the Done action clears focus through the shared FocusManager.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import de.midavia.beretta.components.form.SimpleNumberInputBigDecimal
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.ui_thermal_scope_zeroing.R

/**
 * List item with the horizontal and vertical offset inputs and the coordinate info of the portrait guided layout.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class PortraitGuidedLambda(
    private val focusRequesterHorizontalInput: FocusRequester,
    private val state: GuidedState,
    private val events: (GuidedEvents) -> Unit,
    private val dirty: Int,
    private val focusRequesterVerticalInput: FocusRequester,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?
) {
  /**
   * As an operator invoke, an instance can be called like a function with the item scope, so it
   * can serve where item content is expected.
   */
  @Composable
  operator fun invoke(it: LazyItemScope) {
      // Positional arguments are modifier, vertical arrangement and horizontal alignment, so the
      // input row stacks above the coordinate info, aligned to the start.
      Column(Modifier,
          Arrangement.Top,
          Alignment.Start) {
        // The row spans the full width with 8dp side padding and 16dp top and bottom padding,
        // which spaces the inputs away from the info below.
        Row(modifier = Modifier.fillMaxWidth().padding(horizontal = 8.dp, vertical = 16.dp)) {
          // The horizontal input takes half the row's width and keeps 8dp on its end side, so the
          // vertical input sits to its right. Its change callback is remembered with events as the
          // key, so the same lambda is reused across recompositions until events is replaced.
          SimpleNumberInputBigDecimal(
              Modifier.focusRequester(focusRequesterHorizontalInput).fillMaxWidth(0.5f).padding(start = 0.dp, top =
              0.dp, end = 8.dp, bottom = 0.dp),
              stringResource(R.string.input_horizontal_offset),
              state.xOffset,
              state.xOffsetEnabled,
              0,
              1,
              MeasurementUnit.Distance.CentiMeter,
              state.xOffsetInvalid,
              stringResource(R.string.error_not_a_number),
              remember(events) { { events(GuidedEvents.HorizontalOffsetChanged(it)) } },
              KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
              KeyboardActions(onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
              }),
              state.resetForm)
          // Mirrors the horizontal input but sends VerticalOffsetChanged. Done clears focus and hides the
          // keyboard only when a keyboard controller exists.
          SimpleNumberInputBigDecimal(
              Modifier.focusRequester(focusRequesterVerticalInput).padding(start = 8.dp, top =
              0.dp, end = 0.dp, bottom = 0.dp),
              stringResource(R.string.input_vertical_offset),
              state.yOffset,
              state.yOffsetEnabled,
              0,
              1,
              MeasurementUnit.Distance.CentiMeter,
              state.yOffsetInvalid,
              stringResource(R.string.error_not_a_number),
              remember(events) { { events(GuidedEvents.VerticalOffsetChanged(it)) } },
              KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
              KeyboardActions(onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
              }),
              state.resetForm)
        }
        // Coordinate info is indented 8dp on all sides, matching the input row's horizontal inset.
        Column(modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp)) {
          // Both Texts have weight 1.0, so they split the row width equally.
          Row(horizontalArrangement = Arrangement.SpaceEvenly) {
            // The first and second values of the baseCoordinates pair fill the two format
            // arguments of the base coordinates string.
            Text(
                modifier = Modifier.weight(1.0f),
                text = stringResource(R.string.base_coordinates_info, state.baseCoordinates.first, state.baseCoordinates.second)
            )
            // The target coordinates string takes its two format arguments from the baseOffset
            // pair in order.
            Text(
                modifier = Modifier.weight(1.0f),
                text = stringResource(R.string.target_coordinates_info, state.baseOffset.first, state.baseOffset.second)
            )
          }
        }
      }
  }
}
