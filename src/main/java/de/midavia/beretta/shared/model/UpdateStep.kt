/*
 * Progress states of an update, each with an indicator style for the UI. Waiting comes before work
 * starts, IndeterminateStep and DeterminateStep report running work, ResultStep carries a result
 * of type T and StepFailed carries the exception. The out variance lets an UpdateStep of a subtype
 * be used where one of its supertype is expected.
 */
package de.midavia.beretta.shared.model

sealed class UpdateStep<out T> {

    abstract val indicatorStyle: IndicatorStyle?

    class Waiting<T>(override val indicatorStyle: IndicatorStyle = IndicatorStyle.Indeterminate)
        : UpdateStep<T>()

    class IndeterminateStep<T>(
        val updateType: UpdateType,
        val type: IndeterminateStepType,
        override val indicatorStyle: IndicatorStyle = IndicatorStyle.Indeterminate
    ) : UpdateStep<T>()

    /**
     * A determinate step must carry an IndicatorStyle.Determinate, never another style.
     */
    open class DeterminateStep<T>(
        val updateType: UpdateType,
        override val indicatorStyle: IndicatorStyle.Determinate
    ) : UpdateStep<T>()

    /**
     * Only this state allows a null indicator style.
     */
    open class ResultStep<T>(
        val updateType: UpdateType,
        override val indicatorStyle: IndicatorStyle? = IndicatorStyle.None,
        val result: T
    ) : UpdateStep<T>()

    class StepFailed<T>(
        val updateType: UpdateType,
        val exception: Exception,
        override val indicatorStyle: IndicatorStyle = IndicatorStyle.None)
        : UpdateStep<T>()
}
