/*
 * Binds a navigation-button row to its layout, showing each optional part only when the row
 * supplies it and wiring a tap to the row's onClick. Blank subtitle or trailing text hides that
 * view rather than showing an empty one.
 */
package de.midavia.beretta.forms

import android.view.View
import com.midavia.forms.databinding.RecyclerviewFormNavButtonBinding
import de.midavia.beretta.generic.GenericItemListAdapter

class FormRowNavButtonViewHolder(view: View): GenericItemListAdapter.BaseViewHolder<FormRowNavButton>(view) {

    lateinit var binding: RecyclerviewFormNavButtonBinding

    override fun onBind(item: FormRowNavButton) {
        super.onBind(item)
        this.binding = RecyclerviewFormNavButtonBinding.bind(view)
        this.binding.title.text = item.title
        if (item.subTitle?.isNotBlank() == true) {
            this.binding.subTitle.visibility = View.VISIBLE
            this.binding.subTitle.text = item.subTitle
        } else {
            this.binding.subTitle.visibility = View.GONE
        }
        // A null id hides the icon, and a set id shows it with that image.
        item.leadingIconId?.also {
            this.binding.leadingIcon.setImageResource(it)
            this.binding.leadingIcon.visibility = View.VISIBLE
        } ?: run {
            this.binding.leadingIcon.visibility = View.GONE
        }
        if (item.trailingText?.isNotBlank() == true) {
            this.binding.trailingText.text = item.trailingText
            this.binding.trailingText.visibility = View.VISIBLE
        } else {
            this.binding.trailingText.visibility = View.GONE
        }
        item.trailingIconId?.also {
            this.binding.bulletChevron.visibility = View.VISIBLE
            this.binding.bulletChevron.setImageResource(it)
        } ?: run {
            this.binding.bulletChevron.visibility = View.GONE
        }
        // A disabled row drops any click listener left from an earlier bind. It also hides the
        // chevron even when trailingIconId is set, which overrides the visibility set above.
        if (item.enabled) {
            this.binding.container.setOnClickListener {
                item.onClick()
            }
        } else {
            this.binding.container.setOnClickListener(null)
            this.binding.bulletChevron.visibility = View.GONE
        }
        item.checkValid()
    }
}
