/*
 * Publishes true while at least one network that passed a real internet probe is tracked, and
 * false otherwise. While observed, onActive registers a callback for networks with the internet
 * capability. onAvailable probes each such network on an IO coroutine and adds it on the main
 * thread only if the probe succeeds, while onLost removes it. Every change recounts the set and
 * posts the result. onInactive unregisters the callback and empties the set, and it relies on
 * onActive having run first because networkCallback is lateinit.
 */
package de.midavia.beretta.shared

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import androidx.lifecycle.LiveData
import java.util.Collections
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import timber.log.Timber

/**
 * Reports whether at least one network with working internet access is available.
 */
class ConnectionLiveData(
    context: Context
) : LiveData<Boolean>() {

    private val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private lateinit var networkCallback: ConnectivityManager.NetworkCallback
    /**
     * Synchronized because it is changed both from the connectivity callback thread and from the
     * main dispatcher.
     */
    internal val validNetworks: MutableSet<Network> = Collections.synchronizedSet(HashSet())

    init { postValue(false) }

    /**
     * postValue works from any thread. For example, two tracked networks post true, and after both
     * are lost the value becomes false.
     */
    internal fun checkValidNetworks() { postValue(validNetworks.size > 0) }

    override fun onActive() {
        // A new callback is built on each activation and kept in the field, so that onInactive
        // unregisters that same instance.
        networkCallback = createNetworkCallback()
        val networkRequest = NetworkRequest.Builder()
            .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            .build()
        cm.registerNetworkCallback(networkRequest, networkCallback)
    }

    override fun onInactive() {
        cm.unregisterNetworkCallback(networkCallback)
        validNetworks.clear()
        // Publish the cleared state, so a network lost while inactive is not reported as
        // available after the next activation; onActive's callback re-probes current networks.
        checkValidNetworks()
    }

    private fun createNetworkCallback() = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) {
            Timber.i("onAvailable: $network")

            val networkCapabilities = cm.getNetworkCapabilities(network)
            val hasInternetCapability = networkCapabilities?.hasCapability(
                NetworkCapabilities.NET_CAPABILITY_INTERNET)
            Timber.i("onAvailable: ${network}, $hasInternetCapability")

            // Null capabilities, which happen when the network is already gone, count as no
            // internet, so the network is skipped.
            if (hasInternetCapability == true) {
                // check if internet actually works, otherwise don't add the network
                CoroutineScope(Dispatchers.IO).launch {
                    val doesNetworkHaveInternet = DoesNetworkHaveInternet.execute(network.socketFactory)
                    if (doesNetworkHaveInternet) {
                        // Hold on to this
                        withContext(Dispatchers.Main) {
                            Timber.i("onAvailable: adding network. $network")
                            validNetworks.add(network)
                            checkValidNetworks()
                        }
                    } else {
                        // A failed probe leaves the set unchanged and only republishes the current
                        // state.
                        checkValidNetworks()
                    }
                }
            }
        }

        override fun onLost(network: Network) {
            Timber.w("onLost: $network")
            validNetworks.remove(network)
            checkValidNetworks()
        }
    }
}
