/*
 * Click handler for one dropdown option: it first calls request with false, then passes the option
 * to selected.
 */
package de.midavia.beretta.components

class DropDownListOptionAction(
    private val request: (Boolean) -> Unit,
    private val selected: (SpinnerOptionsWrapper<out Any>) -> Unit,
    private val option: SpinnerOptionsWrapper<out Any>
) : () -> Unit {
    override fun invoke() = kotlin.run {
        request.invoke(false)
        selected.invoke(option)
    }
}
