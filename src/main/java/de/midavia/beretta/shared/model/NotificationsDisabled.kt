/*
 * Single shared exception instance whose message reports a disabled notification channel.
 */
package de.midavia.beretta.shared.model

object NotificationsDisabled: Exception("Notification channel disabled")
