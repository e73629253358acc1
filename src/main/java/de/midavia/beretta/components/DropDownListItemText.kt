/*
 * Shows one dropdown option's name inside a row: a selected option's name is drawn in the theme's
 * primary color, and any other option's name wraps to its content width.
 */
package de.midavia.beretta.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class DropDownListItemText(private val option: SpinnerOptionsWrapper<out Any>) :
    @Composable (RowScope) -> Unit {
    @Composable
    override fun invoke(rowScope: RowScope) = with(rowScope) {
        // A false selected flag takes the else branch, so the name gets no highlight.
        when (option.selected) {
            true -> Text(option.name, color = MaterialTheme.colors.primary)
            else -> Text(option.name, modifier = Modifier.wrapContentWidth())
        }
    }
}
