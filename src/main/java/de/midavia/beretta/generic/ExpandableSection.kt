/*
 * Toggling asks adapterRef to collapse or expand, flips isExpanded and then reports the new state;
 * the flag flips even when adapterRef is null.
 */
package de.midavia.beretta.generic

interface ExpandableSection<T : GenericItem> : Section<T> {

    var onExpandStateChanged: ((Boolean) -> Unit)?
    var isExpanded: Boolean

    fun expandOrCollapseSection() {
        if (isExpanded) {
            adapterRef?.collapseSection(this)
            isExpanded = false
        } else {
            adapterRef?.expandSection(this)
            isExpanded = true
        }

        onExpandStateChanged?.invoke(isExpanded)

    }


}
