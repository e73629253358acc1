package de.midavia.beretta.ui_connection_assistant.views

import android.content.Context
import android.text.Html
import android.widget.TextView
import de.midavia.beretta.ui_connection_assistant.R

object IfsConnectionAssistant2Text2 : (Context) -> TextView {
    override fun invoke(context: Context) =
        TextView(context).apply {
            // This builds the same text from the same resource and argument as
            // IfsConnectionAssistant2Text1.
            text = Html.fromHtml(
                context.getString(
                    R.string.ca_ifs_bl_description2,
                    "Steiner Connect"
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        }
}
