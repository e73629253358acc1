/*
 * Base for validators that check one stored input against a set of predicates.
 */
package de.midavia.beretta.components.form

abstract class Validator<T>(val inputValue: T, val message: String) {
    abstract val validatorFunctions: HashSet<(field: T) -> Boolean>

    /**
     * Returns false as soon as any predicate rejects inputValue, and true if the set is empty or
     * all pass.
     */
    fun isValid(): Boolean {
        if(validatorFunctions.isEmpty())
            return true
        validatorFunctions.forEach { t ->
            validatorFunctions.forEach { u ->
                if(!u(inputValue)) return false
            }
        }
        return true
    }
}
