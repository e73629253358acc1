/*
 * Builds a scrollable options screen for a dope card from a profile and its dope card data, both
 * read from the view model's LiveData. Each spinner, switch and column row writes its change
 * straight into the settings or column objects held in `viewModel.dopeCardData`. Setting a
 * property inside a LiveData value does not notify observers, so these edits do not rebuild the
 * list. The list is rebuilt when either LiveData emits, or when the view model calls the
 * `reloadView` callback. Settings are saved in `onPause`, and the apply button only pops the back
 * stack.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.dope_card

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.asFlow
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import dagger.hilt.android.AndroidEntryPoint
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardData
import de.midavia.beretta.ballistics_domain.model.engine.DopeCardSettings
import de.midavia.beretta.ballistics_domain.model.profile.Profile
import de.midavia.beretta.forms.FormRowMultiSelectViewType
import de.midavia.beretta.forms.FormRowSpinner
import de.midavia.beretta.forms.FormRowSpinnerViewType
import de.midavia.beretta.forms.FormRowSwitch
import de.midavia.beretta.forms.FormRowSwitchViewType
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.forms.GenericButtonViewType
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.generic.GenericItemListAdapter
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.getUnitShortName
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.fragments.profile.dope_card.ui.ColumnOptionItem
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.beretta.widgets.GenericHeaderItemViewType
import de.midavia.beretta.widgets.GenericNestedList
import de.midavia.beretta.widgets.GenericTextItem
import de.midavia.beretta.widgets.GenericTextItemViewType
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.parcelize.Parcelize

/**
 * Hilt injects this fragment through the generated `Hilt_DialogDopeCardOptionsFragment` base
 * class, which also gives `viewModels()` a Hilt-aware factory.
 */
@AndroidEntryPoint
class DialogDopeCardOptionsFragment : Hilt_DialogDopeCardOptionsFragment() {

    companion object {
        const val ARG_PROFILE = "profile"
        const val ARG_DOPECARD_DATA = "dopeData"
    }

    /**
     * Set in `onCreateView`; reading it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var binding: FragmentRecyclerviewBinding
    private val viewModel: DialogDopeCardOptionsViewModel by viewModels()
    /**
     * Created once per fragment instance and reattached to each new RecyclerView in `setupView`;
     * every rebuild hands it a whole new list.
     */
    private val viewAdapter = GenericItemListAdapter<GenericItem>()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentRecyclerviewBinding.inflate(inflater)
        return binding.root
    }

    /**
     * `setupView` must run before `setupObserver`, so the adapter and the `reloadView` callback
     * exist before the first combined emission builds the list.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupView()
        setupObserver()
    }

    /**
     * Saves on every pause, including the one caused by the apply button popping the back stack,
     * so edits made through the rows are persisted then.
     */
    override fun onPause() {
        super.onPause()
        viewModel.saveDopeCardSettings()
    }

    private fun setupView() {
        // Lets the view model ask for a rebuild after changes it makes itself, such as column
        // reordering. The lambda holds a reference to this fragment.
        viewModel.reloadView = { reloadView() }

        binding.recyclerView.layoutManager = LinearLayoutManager(requireContext())
        binding.recyclerView.adapter = viewAdapter
        // Decorations are drawn only for the listed view types; a new row type needs adding here
        // to get the same spacing.
        binding.recyclerView.addItemDecoration(
            GenericItemDecoration(requireContext())
                .withEdge(true)
                .addViewType(GenericHeaderItemViewType().viewType)
                .addViewType(FormRowSpinnerViewType().viewType)
                .addViewType(GenericButtonViewType().viewType)
                .addViewType(FormRowMultiSelectViewType().viewType)
                .addViewType(GenericTextItemViewType().viewType)
                .addViewType(FormRowSwitchViewType().viewType)
        )
    }

    /**
     * `combine` first emits once both LiveData have a value, then again whenever either changes.
     * The pair is discarded because `reloadView` rereads both values. The collection runs in the
     * fragment's `lifecycleScope`, not the view's.
     */
    private fun setupObserver(): Job = combine(viewModel.profile.asFlow(), viewModel.dopeCardData.asFlow())
         { profile, data ->
            Pair(profile, data)
        }.onEach {
            reloadView()
        }.launchIn(lifecycleScope)

    private fun reloadView() {
        // The `!!` operators throw `NullPointerException` if either value is null. When called
        // from the observer, both have already emitted, but a view model call to `reloadView`
        // before that would throw.
        viewAdapter.updateList(buildView(viewModel.profile.value!!, viewModel.dopeCardData.value!!))
    }

    /**
     * Builds a fresh item list on each call. In the column rows, each row's key and position come
     * from sorting by `sortOrder`. The visibility toggle mutates the column object directly. The
     * up and down buttons pass that position and the position ±1 to `reorderColumns`; for example,
     * the row at position 2 asks to move to 1 or 3.
     */
    private fun buildView(profile: Profile, dopeCardData: DopeCardData): List<GenericItem> {
        val dopeCardSettings = dopeCardData.settings
        val unitConfiguration = profile.unitConfigurationData

        // Builds one spinner option per `ResultUnit` constant. The same list serves both the zero
        // adjust and wind drift spinners, so both offer identical choices.
        val unitSelectionItems = DopeCardSettings.ResultUnit.values().map {
            FormRowSpinner.Option(
                it,
                when (it) {
                    // The `when` covers the enum exhaustively, so adding a `ResultUnit` constant
                    // fails to compile until a label is added here. MILS and MOA use fixed labels
                    // rather than string resources.
                    DopeCardSettings.ResultUnit.CLICKS -> getString(R.string.unit_clicks_long)
                    DopeCardSettings.ResultUnit.MILS -> "mRad/mils"
                    DopeCardSettings.ResultUnit.MOA -> "MOA"
                    DopeCardSettings.ResultUnit.INCH -> getString(R.string.unit_inch_long_dope)
                }
            )
        }

        // COLUMNS SECTION
        val columnsSection: GenericItem = GenericNestedList(
            "columnsSection",
            dopeCardData.columns.sortedBy { it.sortOrder }.mapIndexed { index, column ->
                ColumnOptionItem(
                    index.toString(),
                    column,
                    visibilityChanged = {
                        column.visible = it
                    },
                    onUpBtnClicked = {
                        viewModel.reorderColumns(
                            sourceIndex = index,
                            destinationIndex = index - 1
                        )
                    },
                    onDownBtnClicked = {
                        viewModel.reorderColumns(
                            sourceIndex = index,
                            destinationIndex = index + 1
                        )
                    }
                )
            }
        )

        // OPTIONS SECTION (TOP)
        val items: List<GenericItem> = listOf(
            GenericHeaderItem("options", getString(R.string.dope_card_options)),
            FormRowSpinner(
                key = "startRange",
                title = "${getString(R.string.form_start_range)} (${unitConfiguration.unitZeroDistance.getUnitShortName(requireContext())})",
                options = listOf(25,50,75,100,200,300,400,500,600,700,800,900,1000,1500).map { FormRowSpinner.Option(
                    ParcelableInt(it),
                    "$it"
                    ) },
                value = ParcelableInt((dopeCardSettings.startRange)),
                didChange = { viewModel.dopeCardData.value?.settings?.startRange = it.value }
            ),
            FormRowSpinner(
                key = "maxRange",
                title = "${getString(R.string.form_max_range)} (${unitConfiguration.unitZeroDistance.getUnitShortName(requireContext())})",
                options = listOf(100,200,300,400,500,600,700,800,900,1000,1500,2000).map { FormRowSpinner.Option(
                    ParcelableInt(it),
                    "$it"
                ) },
                value = ParcelableInt((dopeCardSettings.endRange)),
                didChange = { viewModel.dopeCardData.value?.settings?.endRange = it.value }
            ),
            FormRowSpinner(
                key = "increment",
                title = "${getString(R.string.form_increment)} (${unitConfiguration.unitZeroDistance.getUnitShortName(requireContext())})",
                options = listOf(1,5,10,25,50,100,200).map { FormRowSpinner.Option(
                    ParcelableInt(it),
                    "$it"
                ) },
                value = ParcelableInt((dopeCardSettings.increment)),
                didChange = { viewModel.dopeCardData.value?.settings?.increment = it.value }
            ),
            FormRowSpinner(
                key = "zeroAdjustUnit",
                title = getString(R.string.form_zero_adj),
                options = unitSelectionItems,
                value = dopeCardSettings.zeroAdjustUnit,
                didChange = { viewModel.dopeCardData.value?.settings?.zeroAdjustUnit = it }
            ),
            FormRowSpinner(
                key = "windDriftUnit",
                title = getString(R.string.form_wind_drift),
                options = unitSelectionItems,
                value = dopeCardSettings.windDriftUnit,
                didChange = { viewModel.dopeCardData.value?.settings?.windDriftUnit = it }
            ),
            FormRowSwitch(
                key = "roundClickValue",
                title = getString(R.string.round_value_to_precision),
                value = dopeCardSettings.roundToNearestClickValue == true,
                didChange = {
                    viewModel.dopeCardData.value?.settings?.roundToNearestClickValue = it
                }
            )
        )

        // ACTIONS SECTION
        val actions: List<GenericItem> = listOf(
            GenericHeaderItem("columns", getString(R.string.title_columns)),
            columnsSection,
            GenericButton(
                title = getString(R.string.apply_settings),
                didSelect = {
                    findNavController().popBackStack()
                }
            ),
        )

        // Kept outside `items` so it is placed after the apply button rather than among the
        // options. A null `showAdditionalDetails` shows as off, like `roundToNearestClickValue`
        // above.
        val additionalInfo = FormRowSwitch(
            key = "showAdditionalInfo",
            title = getString(R.string.dope_settings_show_additional_info),
            value = dopeCardSettings.showAdditionalDetails == true,
            didChange = {
                viewModel.dopeCardData.value?.settings?.showAdditionalDetails = it
            }
        )

        // EXPLANATIONS SECTION (BOTTOM)
        val explanations: List<GenericItem> = listOf(
            GenericHeaderItem("headerElevationAdjust", getString(R.string.zero_adjust)),
            GenericTextItem("textElevationAdjust", getString(R.string.elevation_adjust_exp)),
            GenericHeaderItem("driftHeader", getString(R.string.column_drift)),
            GenericTextItem("driftText", getString(R.string.drift_exp)),
            GenericHeaderItem("velocityHeader", getString(R.string.column_velocity)),
            GenericTextItem("velocityText", getString(R.string.velocity_exp)),
            GenericHeaderItem("energyHeader", getString(R.string.column_energy)),
            GenericTextItem("energyText", getString(R.string.energy_exp)),
            GenericHeaderItem("tofHeader", getString(R.string.column_time)),
            GenericTextItem("tofText", getString(R.string.tof_exp)),
            GenericHeaderItem("dropHeader", getString(R.string.column_drop)),
            GenericTextItem("dropText", getString(R.string.drop_exp)),
            GenericHeaderItem("pathHeader", getString(R.string.column_path)),
            GenericTextItem(
                "pathExp",
                getString(R.string.path_exp),
            )
        )
        // The final order is: options header, three distance spinners, two unit spinners and the
        // rounding switch; then the columns header, the nested column list and the apply button;
        // then the additional info switch; then seven header and text pairs. That makes 7 + 3 + 1
        // + 14 = 25 top-level items.
        return items + actions + additionalInfo + explanations
    }

    /**
     * Wraps an `Int` so distance values can serve as Parcelable spinner option values. Data class
     * equality makes `ParcelableInt(100)` equal to another `ParcelableInt(100)`. A stored range
     * such as 150 equals none of the offered options.
     */
    @Parcelize
    data class ParcelableInt(val value: Int): Parcelable
}
