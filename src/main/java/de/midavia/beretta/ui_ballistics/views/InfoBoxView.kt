/*
 * Inflates a titled info box and, on creation, sets its title and subtitle from optional string
 * resource attributes given in the layout.
 */
package de.midavia.beretta.ui_ballistics.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.databinding.ViewInfoBoxBinding

class InfoBoxView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)  : FrameLayout(context, attrs, defStyleAttr) {
    private val binding = ViewInfoBoxBinding.inflate(LayoutInflater.from(context), this, true)

    init {

        // No default style attribute or style resource is used, so only values written directly in
        // the layout or theme apply.
        context.theme.obtainStyledAttributes(
            attrs,
            R.styleable.InfoBoxView,
            0, 0).apply {

            try {
                // A resource id of 0 means the attribute was not set, and the text from the
                // inflated layout is then kept.
                getResourceId(R.styleable.InfoBoxView_titleText, 0).let {
                    if (it != 0) binding.boxTitle.setText(it)
                }
                getResourceId(R.styleable.InfoBoxView_subtitleText, 0).let {
                    if (it != 0) binding.boxInfoText.setText(it)
                }
            } finally {
                // Recycling in finally releases the TypedArray even if setText throws.
                recycle()
            }
        }
    }

}
