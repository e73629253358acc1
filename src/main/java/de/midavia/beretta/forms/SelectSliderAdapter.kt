/*
 * Adapts a list of SliderOption values, using each option's layoutId as its view type: one special
 * id gets an OverlayableImageView built in code, and every other id is inflated as a layout. Image
 * cards are sized against limits taken from the parent when the first holder is created, and
 * tapping a card smooth-scrolls it to the centre of its RecyclerView.
 */
package de.midavia.beretta.forms

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.midavia.forms.databinding.SimpleSelectItemBinding
import de.midavia.beretta.ImageOption
import de.midavia.beretta.OverlayableImageView
import de.midavia.beretta.SliderOption
import de.midavia.beretta.smoothScrollToCenteredPosition
import kotlin.math.roundToInt

class SelectSliderAdapter : ListAdapter<SliderOption<*>, RecyclerView.ViewHolder>(SliderOption.FormRowDiffCallback) {

    /**
     * The limits are captured once, from the first parent seen, and later size changes of the
     * parent do not update them.
     */
    private var hasInitParentDimensions = false
    private var maxImageWidth = 0
    private var maxImageHeight = 0
    private var maxImageAspectRatio: Float = 1.0f

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        if (!hasInitParentDimensions){
            //initParentDimensions
            maxImageWidth = (parent.width * 0.75f).roundToInt()
            maxImageHeight = parent.height
            // Example: a 1000 by 500 parent gives a maxImageWidth of 750, a maxImageHeight of 500
            // and a ratio of 1.5.
            maxImageAspectRatio = maxImageWidth.toFloat() / maxImageHeight
            hasInitParentDimensions = true
        }

        return if (viewType == 1234){
            val view = OverlayableImageView(parent.context)
            ImageItemHolder(view)
        } else {
            val view = LayoutInflater.from(parent.context).inflate(viewType, parent, false)
            SimpleItemHolder(view)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ImageItemHolder) {
            // Any option whose layoutId selected the image holder must be an ImageOption, or this
            // cast throws.
            val item = getItem(position) as ImageOption<*>
            // Narrower images keep the full height and get a width of height times ratio, while
            // wider ones are capped at maxImageWidth; with the limits above, a ratio of 1.0 gives
            // 500 and a ratio of 2.0 gives 750.
            val holderWidth = if (item.aspectRatio < maxImageAspectRatio) (maxImageHeight * item.aspectRatio).roundToInt() else maxImageWidth
            holder.overlayableImageView.layoutParams = RecyclerView.LayoutParams(holderWidth, RecyclerView.LayoutParams.MATCH_PARENT)
            holder.overlayableImageView.image = item
            // The position is read at click time. A click scrolls that position to the centre
            // of the parent RecyclerView.
            holder.overlayableImageView.setOnClickListener {
                val currentPosition = holder.adapterPosition
                if (currentPosition != RecyclerView.NO_POSITION) {
                    (holder.overlayableImageView.parent as RecyclerView).smoothScrollToCenteredPosition(currentPosition)
                }
            }
        } else {
            (holder as SimpleItemHolder).bindItem(getItem(position))
        }



    }

    override fun getItemViewType(position: Int): Int {
        return getItem(position).layoutId
    }

    abstract class SelectItemHolder(private val view: View): RecyclerView.ViewHolder(view) {
        abstract fun bindItem(item: SliderOption<*>, position: Int? = null)
    }

    class SimpleItemHolder(private val view: View) : SelectItemHolder(view) {
        lateinit var binding: SimpleSelectItemBinding

        /**
         * The position argument is ignored, and the row shows the option's toString text.
         */
        override fun bindItem(item: SliderOption<*>, position: Int?) {
            binding = SimpleSelectItemBinding.bind(view).apply {
                this.root.text = item.toString()
            }
        }
    }

    /**
     * This is not a SelectItemHolder, so onBindViewHolder tells the two holder kinds apart by a
     * type check.
     */
    class ImageItemHolder(val overlayableImageView: OverlayableImageView) : RecyclerView.ViewHolder(overlayableImageView)
}
