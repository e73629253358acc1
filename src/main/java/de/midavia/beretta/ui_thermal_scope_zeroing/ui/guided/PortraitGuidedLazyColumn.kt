/*
 * Builds the portrait guided form as a sequence of lazy-list items. One object holds the screen
 * state, the string source, the focus requesters, the focus manager, the keyboard controller and
 * the event callback. When the list builder calls it, it hands these to composables for a header,
 * three input sections and a footer. Three reticle widgets are added before the footer only when
 * the state's device is a NighthunterS35, and their choices go back through the events callback as
 * one combined change event. Nothing is kept beyond the constructor values, so the items show only
 * the state this instance was built with.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import android.content.Context

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.ExperimentalComposeUiApi

import de.midavia.beretta.components.DropdownSelect
import de.midavia.beretta.components.SliderSelect
import de.midavia.beretta.components.SpinnerOptionsWrapper
import de.midavia.beretta.components.Widget
import de.midavia.beretta.components.getWidget
import de.midavia.beretta.shared.model.thermaldevice.NighthunterS35
import de.midavia.beretta.ui_thermal_scope_zeroing.R
import de.midavia.devices.domain.thermal.guide.model.ReticleColor
import de.midavia.devices.domain.thermal.guide.model.ReticleType

/**
 * Implementing Function1<LazyListScope, Unit> lets an instance stand wherever a LazyColumn content
 * lambda is expected; all inputs are fixed at construction, so the items reflect only the state
 * and values this instance received.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class PortraitGuidedLazyColumn(
    private val state: GuidedState,
    private val context: Context,
    private val navigateToManual: () -> Unit,
    private val dirty: Int,
    private val focusRequesterDistance: FocusRequester,
    private val events: (GuidedEvents) -> Unit,
    private val focusRequesterTargetRadius: FocusRequester,
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
    private val iconTint: Color,
    private val focusRequesterHorizontalInput: FocusRequester,
    private val focusRequesterVerticalInput: FocusRequester,
) : Function1<LazyListScope, Unit> {

    /**
     * Items are registered in call order, and the list shows them in that order; none is given a
     * key, so each is identified by its position, and the footer's position shifts when the
     * reticle widgets appear or disappear.
     */
    override fun invoke(lazyColumn: LazyListScope) {
        lazyColumn.item {
            // The header gets only the manual-navigation callback and the dirty value.
            PortraitGuidedHeaderContent(navigateToManual, dirty)
        }

        lazyColumn.item {
            // The distance and target-radius focus requesters both go to this section, together
            // with the focus manager and the nullable keyboard controller.
            PortraitGuidedSecondItem(
                focusRequesterDistance,
                state,
                events,
                dirty,
                focusRequesterTargetRadius,
                focusManager,
                keyboardController
            )
        }

        lazyColumn.item {
            // This section alone receives the icon tint, and unlike the sections around it gets no
            // dirty value or focus requesters.
            PortraitGuidedThirdItem(state, iconTint, focusManager, events)
        }

        lazyColumn.item {
            // The horizontal and vertical input focus requesters go to this section, which
            // otherwise gets the same shared values as the second item.
            PortraitGuidedFourthItem(
                focusRequesterHorizontalInput,
                state,
                events,
                dirty,
                focusRequesterVerticalInput,
                focusManager,
                keyboardController
            )
        }

        // The check is on the runtime type of state.device, so any other device goes straight to
        // the footer. Dropdown positions start at 0 and follow the enum order, while brightness
        // positions and data both run from 1 to 10; a reticleBrightness outside that range leaves
        // no brightness option marked as selected.
        if (state.device is NighthunterS35) {
            // Each handler sends all three reticle values, taking the two unchanged ones from the
            // current state, so changing one setting keeps the others. These widgets always get
            // enabled = true, whatever the dirty value passed to this class.
            lazyColumn.items(listOf<Widget>(
                // Reticle type
                DropdownSelect(
                    label = context.getString(R.string.adv_settings_title_reticle),
                    options = ReticleType.values().mapIndexed { index, reticleType ->
                        SpinnerOptionsWrapper(
                            position = index,
                            name = context.getString(R.string.adv_settings_title_reticle_type) + " ${reticleType.value}",
                            selected = state.reticleType == reticleType,
                            data = reticleType
                        )
                    },
                    enabled = true,
                    optionSelected = {
                        events.invoke(
                            GuidedEvents.FormZeroingSpecificChanged(
                                it.data!!,
                                state.reticleColor,
                                state.reticleBrightness
                            )
                        )
                    }
                ),
                // Reticle color
                DropdownSelect(
                    label = context.getString(R.string.adv_settings_title_reticle_color),
                    options = ReticleColor.values().mapIndexed { index, reticleColor ->
                        SpinnerOptionsWrapper(
                            position = index,
                            name = when (reticleColor) {
                                // Used as an expression, this when must cover every ReticleColor
                                // constant to compile, so adding a color requires a label branch
                                // here.
                                ReticleColor.WHITE -> context.getString(R.string.reticle_color_white)
                                ReticleColor.RED -> context.getString(R.string.reticle_color_red)
                                ReticleColor.GREEN -> context.getString(R.string.reticle_color_green)
                                ReticleColor.BLUE -> context.getString(R.string.reticle_color_blue)
                                ReticleColor.BLACK -> context.getString(R.string.reticle_color_black)
                            },
                            selected = state.reticleColor == reticleColor,
                            data = reticleColor
                        )
                    },
                    enabled = true,
                    optionSelected = {
                        events.invoke(
                            GuidedEvents.FormZeroingSpecificChanged(
                                state.reticleType, it.data, state.reticleBrightness
                            )
                        )
                    }
                ),
                // Reticle brightness
                SliderSelect(
                    label = context.getString(R.string.adv_settings_title_reticle_brightness),
                    options = (1..10).map { index ->
                        SpinnerOptionsWrapper(
                            position = index,
                            name = (index).toString(),
                            selected = state.reticleBrightness == index,
                            data = index
                        )
                    },
                    enabled = true,
                    optionSelected = {
                        events.invoke(
                            GuidedEvents.FormZeroingSpecificChanged(
                                state.reticleType,
                                state.reticleColor,
                                it.data!!
                            )
                        )
                    }
                )
            )) { widget -> getWidget(widget).invoke() }
        }

        lazyColumn.item {
            // The footer is always added last and receives the keyboard controller, the event
            // callback and the state.
            PortraitGuidedFooter(keyboardController, events, state)
        }

    }
}
