/*
 * Base fragment that gets a view model of a subclass-chosen class, builds a recycler list from
 * items the subclass supplies, and turns the view model's event stream into dialogs, toasts and a
 * loading spinner. onCreateView obtains the view model, and onViewCreated creates the item
 * decoration before it starts collecting events. onDestroyView cancels that collection. A
 * ReloadView event calls buildView and hands the items to the adapter, so the decoration must
 * exist before any event is handled. The handleErrors helpers send caught exceptions back into the
 * same stream as ReportError events.
 */
package de.midavia.beretta

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.viewbinding.ViewBinding
import com.midavia.forms.R
import de.midavia.beretta.generic.GenericItem
import de.midavia.beretta.generic.GenericItemDecoration
import de.midavia.beretta.shared.IOScope
import de.midavia.beretta.shared.model.NoBleDevice
import de.midavia.beretta.shared.model.OtherOperationActive
import de.midavia.beretta.user_feedback.UserFeedback
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

abstract class GenericBaseFragment<T : ViewBinding, V : GenericViewModel> :
  GenericRecyclerFragment<T>() {

  /**
   * Left open for a subclass's own collection job, which onDestroyView cancels along with the base
   * one.
   */
  var eventJob: Job? = null
  private var baseEventJob: Job? = null

  private lateinit var itemDecoration: GenericItemDecoration

  lateinit var viewModel: V

  abstract fun <V : GenericViewModel> getViewModelClass(): Class<V>

  abstract fun buildView(): List<GenericItem>

  override fun onCreateView(
    inflater: LayoutInflater,
    container: ViewGroup?,
    savedInstanceState: Bundle?
  ): View {
    val view = super.onCreateView(inflater, container, savedInstanceState)
    // Scoped to this fragment, so the same instance outlives view recreation; it must be set here
    // because setupObserver reads it from onViewCreated.
    viewModel = ViewModelProvider(this)[getViewModelClass<V>()]
    return view
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Must precede setupObserver, because a ReloadView event calls reloadView, which uses the
    // lateinit itemDecoration.
    setupView()
    setupObserver()
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Both collections stop here; setupObserver starts them again from onViewCreated.
    eventJob?.cancel()
    baseEventJob?.cancel()
  }

  open fun setupView() {
    itemDecoration =
      GenericItemDecoration(requireContext()).withEdge(true).withListOffsetTopBottom(true, 24, 24)
  }

  open fun setupObserver() {
    // Events are only collected while the lifecycle is at least RESUMED, and the job runs in the
    // fragment's lifecycleScope.
    baseEventJob = viewModel.event
      .flowWithLifecycle(lifecycle, Lifecycle.State.RESUMED)
      .onEach { genericEvent ->
        when (genericEvent) {
          is ReloadView -> {
            reloadView()
          }
          is ReportError -> {

            // Two known exception types get fixed texts; any other uses its own message, or a
            // generic text when that message is null.
            val additionalMessage = when (val exception = genericEvent.exception) {
              is NoBleDevice -> {
                getString(R.string.global_error_device_not_connected)
              }
              is OtherOperationActive -> {
                getString(R.string.global_error_command_in_progress)
              }
              else -> {
                exception.message ?: getString(R.string.am_generic_error)
              }
            }

            showFeedbackImmediately(
              UserFeedback.AlertDialog(
                "genericError",
                getString(R.string.at_generic_error),
                additionalMessage
              )
            )

            // Any error also ends a spinner started by an earlier progress or loading event.
            hideLoadingSpinner()
          }
          is ReportSuccess -> {
            showFeedbackImmediately(
              UserFeedback.ShowToast(
                "success", getString(R.string.success)
              )
            )
            hideLoadingSpinner()
          }
          is ReportProgress -> {
            showLoadingSpinner()
            setProgressText(genericEvent.progress)
          }
          is ShowIndeterminateLoading -> {
            showLoadingSpinner()
          }
          is HideIndeterminateLoading -> {
            hideLoadingSpinner()
          }
        }
      }
      .launchIn(lifecycleScope)
  }

  open fun reloadView() {
    val listItems: List<GenericItem> = buildView()

    // Item decorations are registered per view type only once, on the first load
    if (recyclerView.itemDecorationCount == 0) {
      // Pairs each item's view type number with that item's default start, top, end and bottom
      // spacing.
      val views = listItems.map { it.viewType.viewType to it.defaultItemDecoration }

      recyclerView.removeItemDecoration(itemDecoration)
      views.forEach {
        itemDecoration.addViewType(
          it.first,
          it.second.start,
          it.second.top,
          it.second.end,
          it.second.bottom
        )
      }
      recyclerView.addItemDecoration(itemDecoration)
    }

    // The adapter always receives the full rebuilt list, including on later reloads.
    viewAdapter.updateList(listItems)
  }

  /**
   * catch turns an upstream failure into a ReportError event, and the flow then completes without
   * further values.
   */
  fun <T> Flow<T>.handleErrors(): Flow<T> = catch { exception ->
    viewModel.emitEvent(ReportError(exception))
  }

  /**
   * Only Exception subclasses are caught, so Errors still propagate; the block's result is
   * discarded.
   */
  inline fun <T> handleErrors(block: () -> T) {
    try {
      block()
    } catch (exception: Exception) {
      viewModel.emitEvent(ReportError(exception))
    }
  }

  /**
   * The block runs in IOScope rather than in lifecycleScope, and any Exception it throws is
   * emitted from there as ReportError.
   */
  inline fun <T> handleSuspendErrors(crossinline block: suspend CoroutineScope.() -> T) {
    IOScope.launch {
      try {
        block.invoke(this)
      } catch (exception: Exception) {
        viewModel.emitEvent(ReportError(exception))
      }
    }
  }
}
