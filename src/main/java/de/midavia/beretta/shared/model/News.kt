/*
 * News item with a required type; title, text and moreURL stay mutable.
 */
package de.midavia.beretta.shared.model

data class News(
    val type: String,
    var title: String? = null,
    var text: String? = null,
    var moreURL: String? = null,
    val imageResource: String? = null,
    val imageURL: String? = null,
)
