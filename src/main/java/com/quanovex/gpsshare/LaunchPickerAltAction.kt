/*
 * Wraps the contact-picker launch as a no-argument callback that keeps the context and both
 * launchers until it is called.
 */
package com.quanovex.gpsshare

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

internal class LaunchPickerAltAction(
    private val context: Context,
    private val contactPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
) : () -> Unit {
    override fun invoke() {
        // Every call passes the stored context, picker launcher and permission launcher unchanged
        // to launchPicker.
        launchPicker(context, contactPicker, permissionLauncher)
    }
}
