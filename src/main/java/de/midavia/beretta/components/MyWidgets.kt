/*
 * Renders the app's form and info widgets with Jetpack Compose, one composable per Widget data
 * type, and getWidget picks the one that draws a given item. Each widget reads its current value
 * from the data object it receives and reports user changes through that object's callbacks. The
 * caller must therefore supply data holding the new value before the screen changes. The only
 * local state is whether a dropdown menu is open and the slider's live thumb position. Both
 * dropdown widgets pair a read-only text field with a transparent overlay that opens DropDownList,
 * which closes itself before reporting the picked option.
 */
package de.midavia.beretta.components

import android.graphics.Paint
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.DropdownMenu
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Slider
import androidx.compose.material.SliderColors
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.nativeCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import timber.log.Timber
import kotlin.math.roundToInt

/**
 * Title row with an optional trailing icon button, followed by a divider.
 */
@Composable
fun HeaderTextWidget(data: HeaderText) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp, 12.dp, 8.dp, 8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {

            Text(text = data.text, style = MaterialTheme.typography.h6)

            // The icon button appears only when a painter is set; if onClick is null, tapping the
            // button does nothing.
            if (data.painter != null)
                IconButton(onClick = {
                    data.onClick?.invoke()
                }) {
                    Image(painter = data.painter, contentDescription = data.contentDescription ?: "")
                }

        }

        Divider()
    }
}

/**
 * Caption text under a divider, with more padding at the bottom than the top so it closes off a
 * section.
 */
@Composable
fun FooterTextWidget(data: FooterText) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp, 8.dp, 8.dp, 12.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Divider()

        Text(text = data.text, style = MaterialTheme.typography.caption)
    }
}

@Composable
fun FullTextWidget(data: FullText) {
    // Without a maxLines value the text is cut to a single line.
    Text(text = data.text, modifier = Modifier.padding(8.dp), maxLines = data.maxLines ?: 1)
}

/**
 * Key on the left, value pushed to the right edge by SpaceBetween.
 */
@Composable
fun ValuePairWidget(data: ValuePairText) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = data.key)
        Text(text = data.value)
    }
}

@ExperimentalComposeUiApi
@Composable
fun TextInputWidget(data: TextInputField) {
    // Used by the Done action to clear focus and hide the soft keyboard; the controller can be
    // null, hence the safe call.
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // A null value shows an empty field.
    val value = data.value ?: ""
    OutlinedTextField(
        value = value,
        onValueChange = remember(data) {
            {
                // Forwards only real changes, so an event carrying the text the data already holds
                // does not call onValueChanged. The lambda is remembered per data object, so each
                // new data instance gets a fresh callback that compares against its own value.
                if (data.value != it) {
                    data.onValueChanged(it)
                }
            }
        },
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        enabled = data.enabled,
        label = { Text(data.label) },
        keyboardOptions = KeyboardOptions(
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Done
        ),
        keyboardActions = KeyboardActions(
            onDone = {
                focusManager.clearFocus()
                keyboardController?.hide()
            }
        )
    )
}

/**
 * Label and switch share one row; the checked state comes only from data.value, so the switch
 * stays put until the caller supplies data with the new value.
 */
@Composable
fun SwitchWidget(data: SwitchField) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.Top
    ) {
        Text(text = data.label)
        Switch(
            checked = data.value,
            onCheckedChange = remember(data) { { data.onCheckedChanged(it) } },
            enabled = data.enabled
        )
    }
}

@ExperimentalComposeUiApi
@Composable
fun PhoneNumberInputWidget(data: PhoneNumberField) {
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // Open state of the country menu, kept across recompositions.
    val mDisplayMenu: MutableState<Boolean> = remember { mutableStateOf(false) }
    // A request is honoured only while the field is enabled; on a disabled field any request, even
    // to open, closes the menu.
    val openCloseOfDropDownList: (Boolean) -> Unit = remember(data, mDisplayMenu) {
        { isOpen: Boolean ->
            if (data.enabled)
                mDisplayMenu.value = isOpen
            else
                mDisplayMenu.value = false
        }
    }

    // Fixed country choices. The entry matching data.countryCode is marked selected, and the last
    // argument is the code sent on selection, e.g. picking the second entry sends 31.
    val options = listOf(
        SpinnerOptionsWrapper(0, "+49 Deutschland", data.countryCode == 49, 49),
        SpinnerOptionsWrapper(1, "+31 Niederlande", data.countryCode == 31, 31),
        SpinnerOptionsWrapper(2, "+43 Österreich", data.countryCode == 43, 43),
        SpinnerOptionsWrapper(3, "+41 Schweiz", data.countryCode == 41, 41)
    )

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top
    ) {

        // The country part takes a quarter of the row width and the number field takes the other
        // three quarters.
        Box(modifier = Modifier
            .weight(.25f)
            .padding(top = 0.dp, start = 0.dp, end = 8.dp, bottom = 0.dp),
            contentAlignment = Alignment.TopStart) {

            Column(
                modifier = Modifier
            ) {

                // Read-only display of the code with a plus sign, e.g. countryCode 43 shows "+43";
                // edits are ignored and taps are caught by the overlay below.
                OutlinedTextField(
                    value = "+" + data.countryCode,
                    onValueChange = {
                        // nothing
                    },
                    enabled = data.enabled,
                    label = { Text("Land") }
                )

                DropDownList(
                    requestToOpen = mDisplayMenu.value,
                    list = options,
                    request = openCloseOfDropDownList
                ) {
                    // Keeps the current phone number and swaps only the code; the cast holds
                    // because every option built above carries an Int.
                    data.onValueChanged(it.data as Int, data.phoneNumber)
                }

            }

            // Transparent overlay the size of the Box that opens the menu when the field is
            // enabled. Padding comes before clickable, so the tap area is inset by 10dp on each
            // side.
            Spacer(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Transparent)
                    .padding(10.dp)
                    .clickable(
                        onClick = {
                            if (data.enabled)
                                mDisplayMenu.value = true
                        }
                    )
            )
        }

        // Typing keeps the current country code and sends the new number; the keyboard is numeric,
        // and Done clears focus and hides it.
        OutlinedTextField(
            value = data.phoneNumber,
            onValueChange = remember(data) {
                { data.onValueChanged(data.countryCode, it) }
            },
            modifier = Modifier
                .weight(.75f),
            enabled = data.enabled,
            label = { Text("Telefonnummer") },
            keyboardOptions = KeyboardOptions(
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(
                onDone = {
                    focusManager.clearFocus()
                    keyboardController?.hide()
                }
            )
        )

    }
}

/**
 * Generic select field that shows the selected option's name, or nothing if none is selected, and
 * hands the picked option to data.optionSelected.
 */
@Composable
fun <T> DropdownSelectWidget(data: DropdownSelect<T>) {

    val mDisplayMenu: MutableState<Boolean> = remember { mutableStateOf(false) }
    // Not remembered, so a new lambda is made on every recomposition, which also renews the
    // dismiss handler that DropDownList remembers keyed on it.
    val openCloseOfDropDownList: (Boolean) -> Unit = {
        if (data.enabled)
            mDisplayMenu.value = it
        else
            mDisplayMenu.value = false
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Box(modifier = Modifier, contentAlignment = Alignment.TopStart) {

            Column() {

                // If several options are flagged as selected, only the first one is shown.
                val value = data.options.firstOrNull { it.selected }?.name ?: ""

                OutlinedTextField(
                    value = value,
                    onValueChange = {
                        // nothing
                    },
                    modifier = Modifier
                        .fillMaxWidth(),
                    enabled = data.enabled,
                    label = { Text(data.label) }
                )

                DropDownList(
                    requestToOpen = mDisplayMenu.value,
                    list = data.options,
                    request = openCloseOfDropDownList
                ) {
                    data.optionSelected(it)
                }

            }

            // The same inset tap overlay as in the phone field, turning the read-only text field
            // into a menu opener.
            Spacer(
                modifier = Modifier
                    .matchParentSize()
                    .background(Color.Transparent)
                    .padding(10.dp)
                    .clickable(
                        onClick = {
                            if (data.enabled)
                                mDisplayMenu.value = true
                        }
                    )
            )
        }

    }
}

/**
 * Stateless menu whose visibility comes from requestToOpen; every open or close request goes out
 * through request.
 */
@Composable
fun <T> DropDownList(
    requestToOpen: Boolean = false,
    list: List<SpinnerOptionsWrapper<T>>,
    request: (Boolean) -> Unit,
    selected: (SpinnerOptionsWrapper<T>) -> Unit
) {
    val directionWidth = Modifier.fillMaxWidth()

    // A dismissal from outside the menu is reported as a close request; the handler is rebuilt
    // only when request changes.
    DropdownMenu(
        expanded = requestToOpen,
        onDismissRequest = remember(request) { { request(false) } },
        modifier = directionWidth,
    ) {
        // Each item first asks to close the menu and then reports the choice, so the menu is
        // already closed when the selection is handled.
        list.forEach { item ->
            DropdownMenuItem(
                onClick = {
                    request(false)
                    selected(item)
                },
                modifier = directionWidth
            ) {
                Text(text = item.name)
            }
        }
    }
}

/**
 * Discrete slider over the options; the thumb moves freely while dragging, and the chosen option
 * is reported only when the drag ends.
 */
@Composable
fun <T> SliderWidget(data: SliderSelect<T>) {

    // This is keyed on data and data.options, so the start position is recomputed when the
    // slider data or the selected option in data.options changes.
    val sliderPosition = remember(data, data.options) {
        // Stays -1 when no option is flagged as selected.
        var selectedIndex = -1
        for ((i, item) in data.options.withIndex()) {
            if (item.selected) {
                selectedIndex = i
                break
            }
        }

        // Maps the index onto the 0..1 range, e.g. with five options the third one (index 2)
        // starts at 2 / 4 = 0.5.
        mutableStateOf(selectedIndex.toFloat() / (data.options.size - 1))
    }

    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(8.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        Text(text = data.label, style = MaterialTheme.typography.caption)

        Box(
            contentAlignment = Alignment.Center
        ) {
            // The tick lines are drawn behind the slider inside the same centred Box.
            VerticalLines(data.options)

            // With size - 2 steps there is one stop per option, both ends included: five options
            // give inner stops at 0.25, 0.5 and 0.75. When a drag ends, the position is scaled
            // back by size - 1 and rounded, e.g. 0.5 * 4 = 2 selects the third option.
            Slider(
                value = sliderPosition.value,
                onValueChange = remember(sliderPosition) {
                    {
                        // Logs each raw slider value with Timber at info level.
                        Timber.i(it.toString())
                        // Only the local position changes during a drag; the data object is
                        // untouched until the drag finishes.
                        sliderPosition.value = it
                    }
                },
                modifier = Modifier.fillMaxWidth(),
                valueRange = 0f..1f,
                steps = data.options.size - 2,
                onValueChangeFinished = {
                    val selected =  ((0f + sliderPosition.value) * ((data.options.size - 1))).roundToInt()
                    Timber.i(selected.toString())
                    data.optionSelected(data.options[selected])
                },
                colors = customSliderColors()
            )
        }
    }
}

/**
 * The thumb and filled track use the theme's secondaryVariant, the rest of the track is light
 * gray, and the slider's own tick marks are transparent because VerticalLines draws its own.
 */
@Composable
private fun customSliderColors(): SliderColors {

    return SliderDefaults.colors(

        thumbColor = MaterialTheme.colors.secondaryVariant,

        activeTrackColor = MaterialTheme.colors.secondaryVariant,
        inactiveTrackColor = Color.LightGray,

        activeTickColor = Color.Transparent,
        inactiveTickColor = Color.Transparent
    )
}

/**
 * Draws one light gray line per option, spaced like the slider stops, and labels some of them
 * below.
 */
@Composable
fun VerticalLines(options: List<SpinnerOptionsWrapper<*>>) {

    val paint = Paint()
    paint.color = MaterialTheme.colors.onSurface.toArgb()
    paint.style = Paint.Style.FILL
    // sp.value is the bare number, so the paint text size is 24 raw pixels with no density or font
    // scaling.
    paint.textSize = 24.sp.value

    Box(
        modifier = Modifier.fillMaxWidth().height(22.dp),
        contentAlignment = Alignment.TopStart) {

        // Lines are inset by this radius on both sides so they line up with the range the thumb
        // centre can travel.
        val thumbRadiusPx = with(LocalDensity.current) { 10.dp.toPx() }

        Canvas(Modifier.fillMaxSize()) {

            // Lines run from 4dp below the top to 4dp above the bottom of the 22dp box.
            val drawBottom = size.height - Dp(4f).toPx()
            val drawTop = Dp(4f).toPx() + 0f
            val drawWidth = size.width - 2 * thumbRadiusPx
            // Example: a width of 300px, a radius of 30px and four options give drawWidth 240 and
            // stepWidth 80, so lines sit at x = 30, 110, 190 and 270.
            val stepWidth = drawWidth / (options.size - 1)

            options.forEachIndexed { index: Int, _: SpinnerOptionsWrapper<*> ->
                val i = index + 1

                val drawPadding = (thumbRadiusPx)
                val stepX = drawPadding + index * stepWidth

                drawLine(
                    start = Offset(stepX, drawTop),
                    end = Offset(stepX, drawBottom),
                    color = Color.LightGray,
                    strokeWidth = 3f
                )

                // label the first line and every line at an odd index
                if (index == 0 || i.mod(2) == 0) {
                    drawIntoCanvas {
                        // Each label starts 8 pixels left of its line, and its baseline is 8dp
                        // below the box, so the text is drawn outside the Canvas bounds, under the
                        // ticks.
                        it.nativeCanvas.drawText(
                            options[index].name,
                            stepX - 16.sp.value / 2,
                            size.height + Dp(8f).toPx(),
                            paint
                        )
                    }
                }
            }
        }
    }
}

/**
 * Returns a composable lambda rather than drawing, so callers can place each widget where they
 * need it.
 */
@ExperimentalComposeUiApi
@Composable
fun getWidget(data: Widget): @Composable () -> Unit {
    // The when has no else branch, so it compiles only while these cases cover every Widget
    // subtype; a new subtype needs a branch here.
    return when(data) {
        is HeaderText -> { { HeaderTextWidget(data) } }
        is FooterText -> { { FooterTextWidget(data) } }
        is ValuePairText -> { { ValuePairWidget(data) } }
        is FullText -> { { FullTextWidget(data) } }
        is TextInputField -> { { TextInputWidget(data) } }
        is SwitchField -> { { SwitchWidget(data) } }
        is PhoneNumberField -> { { PhoneNumberInputWidget(data) } }
        is DropdownSelect<*> -> { { DropdownSelectWidget(data) } }
        is SliderSelect<*> -> { { SliderWidget(data) } }
    }
}
