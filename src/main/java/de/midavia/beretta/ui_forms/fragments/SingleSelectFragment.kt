/*
 * Shows a list of single-select options passed as navigation arguments and gives each option a
 * selection callback. Choosing an option that has children opens another instance of this fragment
 * with those children. Choosing a leaf option sends its value as a fragment result and pops back
 * to the caller's destination. On resume, the toolbar gets the title and a search menu.
 */
package de.midavia.beretta.ui_forms.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View

import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import androidx.recyclerview.widget.LinearLayoutManager

import com.midavia.forms.R

import dagger.hilt.android.AndroidEntryPoint

import de.midavia.beretta.generic.BaseSingleSelectListItemType
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.SingleSelectOption
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding

@AndroidEntryPoint
class SingleSelectFragment : Hilt_SingleSelectFragment<FragmentRecyclerviewBinding>() {

    companion object {
        const val RESULT_KEY = "SingleSelectRequestKey"
        const val RESULT_DESELECT = "resultDeselect"
    }

    private val args: SingleSelectFragmentArgs by navArgs()

    override fun getBinding(inflater: LayoutInflater): FragmentRecyclerviewBinding {
        return FragmentRecyclerviewBinding.inflate(inflater)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
    }

    private fun setupView() {
        // Callbacks are attached before the options are handed to the adapter, so every listed row
        // already reacts to taps.
        args.options.forEach { option ->
            option.onOptionSelected = { selected ->
                val selectedOption = selected as SingleSelectOption<*>
                // Options with children open a nested selection, leaf options return the result
                if (selectedOption.childOptions.size > 0) {
                    // The same return destination, result key and request key are passed down. A
                    // leaf chosen at any depth therefore still reports to the original caller.
                    saveNavigate(
                        SingleSelectFragmentDirections.actionSingleSelectFragmentSelf(
                            args.returnFragmentId,
                            selectedOption.childOptions.toTypedArray(),
                            selectedOption.title,
                            args.resultKey,
                            args.requestKey
                        )
                    )
                } else {
                    // The option value is stored under the caller-supplied result key. For
                    // example, with resultKey "unit", the caller reads bundle["unit"].
                    setFragmentResult(
                        args.requestKey,
                        bundleOf(args.resultKey to selectedOption.value)
                    )
                    // Passing false keeps the return destination but pops every nested selection
                    // screen above it in one step.
                    findNavController().popBackStack(args.returnFragmentId, false)
                }
            }
        }
        // The decoration targets only the single-select item view type, with edge spacing enabled.
        recyclerView.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = viewAdapter
            addItemDecoration(
                GenericItemDecoration(requireContext())
                    .addViewType(BaseSingleSelectListItemType().viewType)
                    .withEdge(true)
            )
        }
        // The array from the arguments is converted to a list because the adapter takes a list.
        viewAdapter.updateList(args.options.toList())
    }

    override fun onResume() {
        super.onResume()
        // The toolbar may be null, in which case no title or menu is set.
        toolbar?.apply {
            title = args.title
            inflateMenu(R.menu.menu_search)

            // This relies on the menu inflated just above, so it must come after inflateMenu.
            initSearchView(menu)
        }
        hideFirstPageTabLayout()
    }
}
