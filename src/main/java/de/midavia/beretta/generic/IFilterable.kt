/*
 * Lets an item report whether it can be filtered and whether it matches a given constraint.
 */
package de.midavia.beretta.generic

import java.io.Serializable

interface IFilterable<T: Serializable> {
    val filterable: Boolean

    fun <T: Serializable> filter(constraint: T): Boolean
}
