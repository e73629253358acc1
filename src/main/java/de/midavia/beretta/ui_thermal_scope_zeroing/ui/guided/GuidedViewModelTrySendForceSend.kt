package de.midavia.beretta.ui_thermal_scope_zeroing.ui.guided

/**
 * No-argument action that triggers ForceSendToDevice on the given GuidedViewModel.
 */
internal class GuidedViewModelTrySendForceSend(private val viewModel: GuidedViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.onTriggerEvent(GuidedEvents.ForceSendToDevice)
    }

}
