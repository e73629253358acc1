package de.midavia.beretta.ui_connection_assistant.views

import android.content.Context
import android.text.Html
import android.widget.TextView
import de.midavia.beretta.ui_connection_assistant.R

object IfsConnectionAssistant3Text2 : (Context) -> TextView {
    override fun invoke(context: Context) =
        TextView(context).apply {
            // This builds the same text from the same resource as IfsConnectionAssistant3Text1.
            text = Html.fromHtml(
                context.getString(
                    R.string.ca_ifs_app_connect_txt2
                ),
                Html.FROM_HTML_MODE_LEGACY
            )
        }
}
