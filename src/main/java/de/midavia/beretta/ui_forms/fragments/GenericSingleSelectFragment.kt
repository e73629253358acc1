package de.midavia.beretta.ui_forms.fragments

import androidx.viewbinding.ViewBinding
import de.midavia.beretta.GenericRecyclerFragment

/**
 * Base of the option pickers: the list, its search in the toolbar and the user feedback come from
 * [GenericRecyclerFragment]; the picker fills the list from its arguments.
 */
abstract class GenericSingleSelectFragment<T : ViewBinding> : GenericRecyclerFragment<T>()
