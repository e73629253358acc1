/*
 * Event carrying a Double progress; equal when values match.
 */
package de.midavia.beretta

data class ReportProgress(val progress: Double): GenericEvent
