/*
 * Bundles the arguments for loadLocation into a no-argument callback, so a caller can start
 * location loading with a captured context, permission launcher, coroutine scope, activity and two
 * state holders.
 */
package com.quanovex.gpsshare

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope

internal class LoadLocationAction(
    private val context: Context,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
    private val scope: CoroutineScope,
    private val isLoadingLocation: MutableState<Boolean>,
    private val activity: MainActivity,
    private val currentLocation: MutableState<ShareLocation?>,
) : () -> Unit {
    override fun invoke() {
        // The loading flag and the current location go over as MutableState holders rather than
        // their current values, so loadLocation receives objects it can write to.
        loadLocation(
            context,
            permissionLauncher,
            scope,
            isLoadingLocation,
            activity,
            currentLocation,
        )
    }
}
