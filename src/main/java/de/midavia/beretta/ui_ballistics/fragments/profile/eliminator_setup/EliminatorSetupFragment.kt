/*
 * Shows a list screen for setting up an eliminator reticle. The screen has a reticle preview built
 * from the view model's current state, a help link, a button that generates a table, and text
 * descriptions of the profile's optics, environment and ammo. Each state emission calls
 * reloadView, which rebuilds the whole list through buildView. Engine-error events open an alert.
 * The reticle renderer is created in onCreate, so it exists before any list is built. Generating
 * the table suspends on the view model behind a loading spinner, then navigates to a web view
 * renderer with the table and the rifle profile.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.eliminator_setup

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope

import dagger.hilt.android.AndroidEntryPoint

import de.midavia.beretta.GenericViewModel
import de.midavia.beretta.ballistics_domain.model.engine.EliminatorResult
import de.midavia.beretta.ballistics_domain.model.profile.RifleProfile
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentData
import de.midavia.beretta.ballistics_domain.web_view.RenderedContentType
import de.midavia.beretta.components.extension.getAmmoDescription
import de.midavia.beretta.components.extension.getEnvironmentDescription
import de.midavia.beretta.components.extension.getOpticsDescription
import de.midavia.beretta.core.AppVersion
import de.midavia.beretta.forms.GenericButton
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.shared.databinding.FragmentRecyclerviewBinding
import de.midavia.beretta.shared.saveNavigate
import de.midavia.beretta.shared.units.MeasurementUnit
import de.midavia.beretta.ui_ballistics.R
import de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleAnalysisItem
import de.midavia.beretta.ui_ballistics.fragments.profile.reticle_analysis.ReticleRenderer
import de.midavia.beretta.user_feedback.UserFeedback
import de.midavia.beretta.widgets.GenericHeaderItem
import de.midavia.beretta.widgets.GenericTextItem

import javax.inject.Inject

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch

import timber.log.Timber

@AndroidEntryPoint
class EliminatorSetupFragment :
    Hilt_EliminatorSetupFragment<FragmentRecyclerviewBinding, EliminatorSetupViewModel>() {

    /**
     * Hilt injects this field when the fragment attaches, so it is already set when onCreate
     * builds the renderer.
     */
    @Inject lateinit var appVersion: AppVersion

    /**
     * Assigned only in onCreate and handed to the reticle preview item. Reading it before onCreate
     * throws UninitializedPropertyAccessException.
     */
    lateinit var reticleRenderer: ReticleRenderer

    /* ---------------------------------------------------------------------- */
    /* -- Fragment lifecycle --------------------------------------------- */
    /* ---------------------------------------------------------------------- */

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireContext() succeeds here because a fragment is attached before onCreate runs.
        reticleRenderer = ReticleRenderer(appVersion, requireContext().assets)
    }

    override fun getBinding(inflater: LayoutInflater): FragmentRecyclerviewBinding {
        return FragmentRecyclerviewBinding.inflate(inflater)
    }

    override fun <T : GenericViewModel> getViewModelClass(): Class<T> {
        // Unchecked cast, so the generic T must match EliminatorSetupViewModel at every call site.
        return EliminatorSetupViewModel::class.java as Class<T>
    }

    /* ---------------------------------------------------------------------- */
    /* -- Observers ------------------------------------------------------- */
    /* ---------------------------------------------------------------------- */

    override fun setupObserver() {
        // The base class observers are registered first, then the two collectors below.
        super.setupObserver()

        // Observe state change
        viewModel.state
            .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
            .onEach { reloadView() }
            .launchIn(lifecycleScope)

        // Observe events
        eventJob =
            viewModel.event
                .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
                .onEach { event ->
                    when (event) {
                        is EliminatorSetupEvent.EliminatorBallisticEngineError -> {
                            // Uses the same key and strings as the IllegalArgumentException alert
                            // in the table button, so both failure paths show an identical dialog.
                            showFeedbackImmediately(UserFeedback.AlertDialog(
                                key = "engineFail",
                                title = getString(R.string.at_data_outof_bounds),
                                message = getString(R.string.valid_eliminator_data)
                            ))
                        }
                    }
                }
                .launchIn(lifecycleScope)
    }

    /* ---------------------------------------------------------------------- */
    /* -- Get state ------------------------------------------------------- */
    /* ---------------------------------------------------------------------- */

    private fun currentState(): EliminatorSetupState {
        // Reads the latest snapshot synchronously. This is why the state collector can ignore the
        // emitted value and rely on buildView reading state itself.
        return viewModel.state.value
    }

    private fun currentRifleProfile(): RifleProfile {
        // Each call reads state again, so values match only if nothing is emitted between calls.
        return currentState().rifleProfile
    }

    private fun currentScopeData(): ScopeData {
        return currentState().scopeData
    }

    private fun currentEliminatorDataResult(): EliminatorResult? {
        // May be null; it is passed unchanged to the reticle preview item.
        return currentState().eliminatorResult
    }

    /* ---------------------------------------------------------------------- */
    /* -- View ------------------------------------------------------------ */
    /* ---------------------------------------------------------------------- */

    override fun buildView(): List<GenericItem> {
        // rifleProfile is captured here, so the table button uses the profile from the last
        // rebuild, not one read at click time.
        val rifleProfile = currentRifleProfile()
        val scopeData = currentScopeData()

        // Items are added in display order: reticle preview, help button, table button, then the
        // description sections.
        val baseList = mutableListOf<GenericItem>()

        // Reticle preview
        val distanceUnit = (MeasurementUnit.getByName(
            rifleProfile.profile.unitConfigurationData.unitZeroDistance
        ) as MeasurementUnit.Distance?)
            ?: MeasurementUnit.Distance.Yard
        // The preview uses the profile's zero-distance unit. If getByName returns null, the unit
        // falls back to Yard. No subtensions are passed, and windage is shown.
        baseList.add(
            ReticleAnalysisItem(
                key = "eliminator",
                scopeData = scopeData,
                subtensions = null,
                windageVisible = true,
                displayUnit = distanceUnit,
                reticleRenderer = reticleRenderer,
                eliminatorResult = currentEliminatorDataResult()
            )
        )

        // Button
        baseList.add(
            GenericButton(
                title = getString(R.string.btn_how_to_setup_scope),
                didSelect = {
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        // The intent is built on each click, and the system picks which app
                        // handles ACTION_VIEW for this URI.
                        data = Uri.parse("https://www.optics-vendor.example/ballistics/eliminator-help")
                    }
                    startActivity(intent)
                }
            )
        )

        // Button table view
        baseList.add(
            GenericButton(
                title = getString(R.string.btn_generate_table),
                didSelect = {
                    lifecycleScope.launch {
                        // The coroutine runs in lifecycleScope, so it is cancelled when the
                        // fragment's lifecycle is destroyed.
                        try {
                            // The spinner is shown before the suspending calculation, so it covers
                            // the whole wait.
                            showLoadingSpinner()

                            // This can throw. An IllegalArgumentException becomes the
                            // out-of-bounds alert, and any other Exception becomes the
                            // insufficient-data toast.
                            val eliminatorTableData = viewModel.calculateEliminatorTableData()

                            // Navigate
                            val action = EliminatorSetupFragmentDirections
                                .actionEliminatorSetupFragmentToWebViewRendererFragment(
                                    RenderedContentType.ELIMINATOR_TABLE,
                                    RenderedContentData.EliminatorTableData(
                                        data = eliminatorTableData,
                                        rifleProfile = rifleProfile
                                    ),
                                    rifleProfile
                                )
                            // Navigation runs only if the calculation returned without throwing.
                            saveNavigate(action)

                        } catch (e: IllegalArgumentException) {
                            // Only this branch logs the exception; the generic branch below shows
                            // a toast without logging.
                            Timber.e(e)
                            // Goes through userFeedbackHandler directly with the immediate
                            // variant, instead of the showFeedbackImmediately helper used for the
                            // event.
                            userFeedbackHandler.enqueueFeedbackShowImmediately(
                                UserFeedback.AlertDialog(
                                    key = "engineFail",
                                    title = getString(R.string.at_data_outof_bounds),
                                    message = getString(R.string.valid_eliminator_data)
                                )
                            )
                        } catch (e: Exception) {
                            // Queued with enqueueFeedback rather than shown immediately.
                            userFeedbackHandler.enqueueFeedback(
                                UserFeedback.ShowToast(
                                    key = "insufficientData",
                                    text = getString(R.string.insufficient_data_toast),
                                )
                            )
                        } finally {
                            // Runs on success, on either caught failure and on cancellation, so
                            // the spinner is always hidden.
                            hideLoadingSpinner()
                        }
                    }
                }
            )
        )

        // Each header is followed by its description text. The ammo text is empty when the profile
        // has no current bullet profile.
        val viewList = listOf(
            GenericHeaderItem(
                key = "titleOptics",
                text = getString(R.string.title_optics)
            ),
            GenericTextItem(
                key = "opticsTitle",
                text = rifleProfile.profile.getOpticsDescription(requireContext())
            ),
            GenericHeaderItem(
                key = "environmentTitle",
                text = getString(R.string.title_environment)
            ),
            GenericTextItem(
                key = "genericTextEnvironment",
                text = rifleProfile.profile.getEnvironmentDescription(requireContext())
            ),
            GenericHeaderItem(
                key = "genericTitleAmmo",
                text = getString(R.string.title_ammo)
            ),
            GenericTextItem(
                key = "genericTextAmmo",
                text = rifleProfile.currentBulletProfile?.getAmmoDescription(
                    requireContext(), rifleProfile.profile.unitConfigurationData
                ) ?: ""
            )
        )

        // Appended after both buttons, so the descriptions appear below them.
        baseList.addAll(viewList)

        // The mutable list is returned as a read-only List.
        return baseList
    }

    /* ---------------------------------------------------------------------- */
    /* -- Companion Object ------------------------------------------------ */
    /* ---------------------------------------------------------------------- */

    companion object {
        const val ARG_RIFLE_PROFILE = "rifleProfile"
        const val ARG_SCOPE_DATA = "scopeData"
    }
}
