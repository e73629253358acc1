/*
 * Wraps results as a UI response, a nullable payload, or loading progress (Idle by default).
 */
package de.midavia.beretta.core

sealed class DataState <out T> {
    data class Response<out T>(val uiComponent: UIComponent) : DataState<T>()
    data class Data<out T>(val data: T? = null) : DataState<T>()
    data class Loading<out T>(val progressBarState: ProgressBarState = ProgressBarState.Idle) : DataState<T>()
}
