/*
 * Optional listener lambdas for update success, progress, and failure with last progress.
 */
package de.midavia.beretta.shared.bluetooth.cypress

class UpdateManagerCallback {
    var onSuccessfullyUpdated: (() -> Unit)? = null
    var onProgress: ((UpdateProgressData) -> Unit)? = null
    var onFailed: ((UpdateProgressData, Exception) -> Unit)? = null
}
