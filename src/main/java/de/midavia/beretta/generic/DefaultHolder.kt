/*
 * Holder adding nothing to BaseViewHolder, so it keeps the base binding behavior.
 */
package de.midavia.beretta.generic

import android.view.View

class DefaultHolder(view: View) : GenericItemListAdapter.BaseViewHolder<GenericItem>(view)
