/*
 * Gives the Number type arithmetic and ordering operators so that generic number rows can step and
 * clamp. plus and minus choose by the receiver's runtime type. An Int receiver truncates the other
 * operand with toInt, so 5 + 2.7 gives 7. Any other receiver type throws
 * UnsupportedOperationException.
 */
@file:JvmName("FormRowNumberIncrementKt")

package de.midavia.beretta.forms

import java.math.BigDecimal

internal operator fun Number.plus(secondNumber: Number): Number {
    return when (this) {
        is Int -> toInt() + secondNumber.toInt()
        is Double -> toDouble() + secondNumber.toDouble()
        else -> {
            throw UnsupportedOperationException("Type ${this::class.java} is not supported for plus.")
        }
    }
}

internal operator fun Number.minus(secondNumber: Number): Number {
    return when (this) {
        is Int -> toInt() - secondNumber.toInt()
        is Double -> toDouble() - secondNumber.toDouble()
        else -> {
            throw UnsupportedOperationException("Type ${this::class.java} is not supported for minus.")
        }
    }
}

/**
 * Int, Byte and Double compare as doubles. A BigDecimal receiver can only be compared with another
 * BigDecimal, because the cast fails for anything else.
 */
internal operator fun <T> Number.compareTo(compareTo: T): Int {
    return when (this) {
        is Int -> toDouble().compareTo((compareTo as Number).toDouble())
        is Byte -> toDouble().compareTo((compareTo as Number).toDouble())
        is Double -> toDouble().compareTo((compareTo as Number).toDouble())
        is BigDecimal -> (this as BigDecimal).compareTo(compareTo as BigDecimal)
        else -> {
            throw UnsupportedOperationException("Type ${this::class.java} is not supported for minus.")
        }
    }
}

/**
 * Tries Int first, so "12" stays an Int and "12.5" becomes a Double. Empty or non-numeric text
 * gives null.
 */
internal fun String.toNumberOrNull(): Number? {
    return try {
        toInt()
    } catch (e: Exception) {
        try {
            toDouble()
        } catch (ee: Exception) {
            null
        }
    }
}
