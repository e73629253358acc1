/*
 * Handles a keyboard action by clearing focus from the focused field and then hiding the soft
 * keyboard; the action scope argument is not used.
 */
package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

internal class ImeActionClearFocus(
    private val focusManager: FocusManager,
    private val keyboardController: SoftwareKeyboardController?,
) : Function1<KeyboardActionScope, Unit> {
    override fun invoke(it: KeyboardActionScope) {
        focusManager.clearFocus()
        // The controller may be null, and then only focus is cleared.
        keyboardController?.hide()
    }
}
