/*
 * Builds a new TextView that shows the ca_ifs_app_connect_txt2 string resource parsed as HTML in
 * legacy mode, so markup inside the resource appears as styled text.
 */
package de.midavia.beretta.ui_connection_assistant.views

import android.content.Context
import android.text.Html
import android.widget.TextView
import de.midavia.beretta.ui_connection_assistant.R

object IfsAppConnectText : (Context) -> TextView {
    override fun invoke(context: Context) =
        TextView(context).apply {
            text = Html.fromHtml(
                context.getString(
                    R.string.ca_ifs_app_connect_txt2
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        }
}
