package de.midavia.beretta.ballistics_domain.engine

/**
 * The private constructor plus the sealed class mean these are the only truing failures, so a when
 * over them can be exhaustive.
 */
sealed class BEMExceptions private constructor(message: String): Exception(message) {
    /**
     * Thrown when no valid truing can be found.
     */
    object NoTruingFound: BEMExceptions("Valid truing could not be found.")

    /**
     * Thrown when an invalid input is given for truing.
     */
    class InvalidTruingInput(invalidInput: String) : BEMExceptions("Invalid input for truing: $invalidInput")
}
