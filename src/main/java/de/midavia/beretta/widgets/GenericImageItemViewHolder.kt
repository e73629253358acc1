/*
 * Binds a GenericImageItem to its row view. It caps the image container's height, loads the image
 * through Glide with a spinning placeholder and an error icon, and applies the item's opacity. The
 * binding object is recreated on each onBind. Height, image and alpha are all set on every bind,
 * so a reused row does not keep those values from its previous item.
 */
package de.midavia.beretta.widgets

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import androidx.swiperefreshlayout.widget.CircularProgressDrawable
import com.bumptech.glide.Glide
import com.midavia.forms.R
import com.midavia.forms.databinding.RecyclerGenericImageBinding
import de.midavia.beretta.generic.GenericItemListAdapter

class GenericImageItemViewHolder(view: View) : GenericItemListAdapter.BaseViewHolder<GenericImageItem>(view) {

    lateinit var binding: RecyclerGenericImageBinding

    /**
     * Converts a dp count to whole pixels using the system display density, and toInt truncates
     * the result. For example, 100 dp at density 2.0 gives 200. A null input returns null.
     */
    fun toDpValue(num: Int?): Int? {
        return num?.toFloat()?.let {
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                it,
                Resources.getSystem().displayMetrics) }?.toInt()
    }

    override fun onBind(item: GenericImageItem) {
        super.onBind(item)

        val circularProgressDrawable = CircularProgressDrawable(view.context)
        circularProgressDrawable.strokeWidth = 5f
        circularProgressDrawable.centerRadius = 30f
        circularProgressDrawable.start()

        binding = RecyclerGenericImageBinding.bind(view)

        // When maxHeight is null, the container's max height is reset to unbounded.
        val height = toDpValue(item.maxHeight)
        binding.container.maxHeight = height ?: Int.MAX_VALUE

        // The when is an expression that yields one Glide request builder, so the placeholder,
        // scaling, error image and target below apply to whichever source kind matched.
        when (val source = item.imageSource) {
            is ImageSource.ImageFile -> Glide.with(view.context).load(source.source)
            is ImageSource.ImageUri -> Glide.with(view.context).load(source.source)
            is ImageSource.ImageDrawable -> Glide.with(view.context).load(source.source)
        }
            .placeholder(circularProgressDrawable)
            .centerInside()
            .error(R.drawable.ic_hide_image)
            .into(binding.container)

        // Double is narrowed to the view's float alpha, where 1.0 is fully opaque.
        binding.container.alpha = item.alpha.toFloat()
    }
}
