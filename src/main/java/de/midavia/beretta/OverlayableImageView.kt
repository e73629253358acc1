/*
 * Compound view that inflates an image and a send button into itself. Assigning image loads it
 * with Glide, fitted and with rounded corners. The activated state shows or hides the send button,
 * and a button click passes the current image to its onClick handler.
 */
package de.midavia.beretta

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.FitCenter
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.midavia.forms.R
import com.midavia.forms.databinding.ViewOverlayImageBinding

class OverlayableImageView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : ConstraintLayout(context, attrs, defStyle)  {

    private val binding: ViewOverlayImageBinding = ViewOverlayImageBinding.inflate(LayoutInflater.from(context), this)

    var image: ImageOption<*>? = null
        set(value) {
            field = value

            // Assigning null only clears the field; the view keeps the picture Glide last drew.
            value?.let {
                // The URL wins when present. Otherwise the drawable id is looked up by name, which
                // gives 0 when no such drawable exists.
                val url = it.url ?: it.imageName?.let { name -> context.resources.getIdentifier(name, "drawable", context.packageName) }
                Glide.with(binding.imageView)
                    .load(url)
                    .transform(FitCenter(), RoundedCorners(resources.getDimensionPixelSize(R.dimen.rounded_corners_radius)))
                    .into(binding.imageView)

            }
        }

    fun setImageButtonRes(id: Int) {
        binding.sendButton.setImageResource(id)
    }

    init {
        layoutTransition = LayoutTransition()
        // Activation is already false here, so setActivated sees no change and the button keeps
        // its visibility from the layout.
        isActivated = false

        binding.sendButton.setOnClickListener {
            image?.onClick?.invoke(image!!)
        }

    }

    override fun setActivated(value: Boolean) {
        // This must be read before the super call, because afterwards isActivated already equals
        // value.
        val changedState = value != isActivated
        super.setActivated(value)

        if(changedState) {
            binding.sendButton.visibility = if(value) View.VISIBLE else View.INVISIBLE
        }
    }
}
