/*
 * Builds a new TextView from ca_ifs_bl_description2: the fixed name argument fills the resource's
 * format placeholder first, and the resulting string is then parsed as HTML in legacy mode.
 */
package de.midavia.beretta.ui_connection_assistant.views

import android.content.Context
import android.text.Html
import android.widget.TextView
import de.midavia.beretta.ui_connection_assistant.R

object IfsBluetoothPairingText : (Context) -> TextView {
    override fun invoke(context: Context) =
        TextView(context).apply {
            text = Html.fromHtml(
                context.getString(
                    R.string.ca_ifs_bl_description2,
                    "Steiner Connect"
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        }
}
