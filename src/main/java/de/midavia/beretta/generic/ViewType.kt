package de.midavia.beretta.generic

/**
 * Marks an Int that holds a list view type, the value [GenericItemType.viewType] gives.
 */
@Retention(AnnotationRetention.SOURCE)
annotation class ViewType
