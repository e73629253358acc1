/*
 * Sealed event type for the profile sync screen, built on GenericEvent.
 */
package de.midavia.beretta.ui_ballistics.fragments.profile.sync

import de.midavia.beretta.GenericEvent

sealed class ProfileSyncEvent : GenericEvent
