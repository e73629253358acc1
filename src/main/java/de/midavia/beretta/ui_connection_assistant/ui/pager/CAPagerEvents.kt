/*
 * Three stateless singleton events in a sealed hierarchy, so a when over them can be exhaustive.
 */
package de.midavia.beretta.ui_connection_assistant.ui.pager

sealed class CAPagerEvents {

    object HideLoading : CAPagerEvents()

    object DisplayLoading : CAPagerEvents()

    object OnRemoveHeadFromQueue : CAPagerEvents()

}
