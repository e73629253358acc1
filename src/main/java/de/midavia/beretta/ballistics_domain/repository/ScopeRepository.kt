/*
 * Loads the scope profiles bundled in the Scopes.json asset and finds one by family and name. Each
 * call reads and parses the whole asset again on an IO coroutine, then hands back the result or
 * the error through the suspended continuation. The lookup reuses the full load.
 */
package de.midavia.beretta.ballistics_domain.repository

import android.content.res.AssetManager
import com.google.gson.Gson
import de.midavia.beretta.ballistics_domain.model.profile.ScopeData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

class ScopeRepository(
    private val assetManager: AssetManager,
    private val gson: Gson


) {
    /**
     * If the asset cannot be read, the text is null, parsing yields null and toList then throws.
     * The caller therefore gets an exception, not an empty list.
     */
    suspend fun getScopeData(): List<ScopeData> = suspendCoroutine { continuation ->
        CoroutineScope(Dispatchers.IO).launch {
            try {
                val scopes = gson.fromJson(
                    readJSONFromAsset("Scopes.json"),
                    Array<ScopeData>::class.java
                ).toList()
                continuation.resume(scopes)
            } catch (e: Exception) {
                continuation.resumeWithException(e)
            }
        }
    }

    suspend fun getScopeDataByFamilyAndName(scopeFamily: String, scopeName: String): ScopeData? =
        suspendCoroutine { continuation ->
            CoroutineScope(Dispatchers.IO).launch {
                try {
                    // This returns the first entry whose family and name both match, or null if
                    // none does.
                    val scope = getScopeData().firstOrNull { it.familyName == scopeFamily && it.name == scopeName }
                    continuation.resume(scope)
                } catch (e: Exception) {
                    continuation.resumeWithException(e)
                }
            }
        }

    private fun readJSONFromAsset(assetName: String): String? {
        return try {
            assetManager.open(assetName)
                .bufferedReader()
                .use { it.readText() }
        } catch (e: Exception) {
            e.printStackTrace()
            // Any read error is printed and turned into null.
            null
        }
    }

}
