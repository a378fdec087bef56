/*
 * Wraps the contact-picker launch as a no-argument callback, holding the context, the picker
 * launcher and the permission launcher until it is invoked.
 */
package com.quanovex.gpsshare

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult

internal class LaunchPickerAction(
    private val context: Context,
    private val contactPicker: ManagedActivityResultLauncher<Intent, ActivityResult>,
    private val permissionLauncher: ManagedActivityResultLauncher<Array<String>, Map<String, Boolean>>,
) : () -> Unit {
    override fun invoke() {
        // Each invocation forwards the same three captured values to launchPicker.
        launchPicker(context, contactPicker, permissionLauncher)
    }
}
