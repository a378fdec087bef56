/*
 * Lets the user pick phone contacts, read the device's current GPS fix and text that fix to every
 * picked contact, all from one Compose screen. MainActivity hosts ShareScreen and supplies the SMS
 * and location calls. ShareScreen holds the screen state and moves through the stages
 * PICK_RECIPIENTS, PREPARE_SHARE and SENT. launchPicker and loadLocation check permissions first
 * and do their work only when those are already granted. Otherwise they just raise a permission
 * request, and the user must tap again after granting.
 */
package com.quanovex.gpsshare

import android.Manifest.permission.*
import android.app.Activity.RESULT_OK
import android.content.*
import android.content.pm.PackageManager.PERMISSION_GRANTED
import android.location.LocationManager
import android.os.Bundle
import android.provider.ContactsContract.CommonDataKinds.Phone
import android.telephony.SmsManager
import androidx.activity.ComponentActivity
import androidx.activity.compose.*
import androidx.activity.result.*
import androidx.activity.result.contract.ActivityResultContracts.*
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.lazy.*
import androidx.compose.material3.*
import androidx.compose.runtime.*
import com.quanovex.gpsshare.ShareStage.*
import kotlin.coroutines.resume
import kotlinx.coroutines.*

data class ContactRecipient(val name: String, val phoneNumber: String)

data class ShareLocation(val latitude: Double, val longitude: Double) {
    fun shareMessage() = "$latitude, $longitude\nhttps://maps.google.com/?q=$latitude,$longitude"
}

class MainActivity : ComponentActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent { ShareScreen(this) }
    }

    fun sendIndividualSms(message: String, destinations: List<String>) {
        val smsManager = getSystemService(SmsManager::class.java)!!
        // Sends a separate message to each destination in list order; with null sent and delivery
        // intents, no status is reported back.
        destinations.forEach { smsManager.sendTextMessage(it, null, message, null, null) }
    }

    /**
     * Suspends until the provider's callback fires and resumes with null when no fix is returned;
     * callers must already hold ACCESS_FINE_LOCATION, which loadLocation checks.
     */
    suspend fun readCurrentLocation() = suspendCancellableCoroutine { continuation ->
        getSystemService(LocationManager::class.java)!!.getCurrentLocation(LocationManager.GPS_PROVIDER, null, mainExecutor) {
            continuation.resume(it?.let { ShareLocation(it.latitude, it.longitude) })
        }
    }
}

@Composable
internal fun ShareScreen(activity: MainActivity) {
    val scope = rememberCoroutineScope()
    // The remembered state survives recomposition only, not recreation of the activity.
    val stage = remember { mutableStateOf(PICK_RECIPIENTS) }
    val recipients = remember { mutableStateListOf<ContactRecipient>() }
    // Snapshot of who was messaged, shown during SENT while recipients can be edited again.
    val lastSentRecipients = remember { mutableStateListOf<ContactRecipient>() }
    val lastSentMessage = remember { mutableStateOf<String?>(null) }
    val isSending = remember { mutableStateOf(false) }
    val isLoadingLocation = remember { mutableStateOf(false) }
    val currentLocation = remember { mutableStateOf<ShareLocation?>(null) }
    // The permission result is ignored, so a grant takes effect on the next button tap.
    val permissionLauncher = rememberLauncherForActivityResult(RequestMultiplePermissions()) {}
    val contactPicker = rememberLauncherForActivityResult(StartActivityForResult()) { result ->
        val uri = result.data?.data
        if (result.resultCode == RESULT_OK && uri != null) {
            // Columns are read by index, so 0 is the display name and 1 the number, matching this
            // projection order.
            activity.contentResolver.query(uri, arrayOf(Phone.DISPLAY_NAME, Phone.NUMBER), null, null, null)?.use {
                // Only the first row is used, and a number already in the list is skipped, which
                // keeps phone numbers unique.
                if (it.moveToFirst() && recipients.none { r -> r.phoneNumber == it.getString(1) }) {
                    recipients += ContactRecipient(it.getString(0), it.getString(1))
                }
            }
        }
    }
    Column {
        when (stage.value) {
            PICK_RECIPIENTS -> {
                Button(LaunchPickerAction(activity, contactPicker, permissionLauncher)) { Text("Pick contact") }
                // Next appears only once at least one recipient has been picked.
                if (recipients.isNotEmpty()) Button({ stage.value = PREPARE_SHARE }) { Text("Next") }
            }
            PREPARE_SHARE -> {
                Button(LoadLocationAction(activity, permissionLauncher, scope, isLoadingLocation, activity, currentLocation)) {
                    Text("Load location")
                }
                if (isLoadingLocation.value) Text("Loading location…")
                currentLocation.value?.shareMessage()?.let { shareMessage ->
                    Text(shareMessage)
                    // Send is hidden while a send is running, so one tap starts only one send.
                    if (!isSending.value) Button({
                        isSending.value = true
                        scope.launch(block = SendSmsAction(activity, shareMessage, recipients, lastSentRecipients, lastSentMessage, isSending, stage))
                    }) { Text("Send") }
                }
            }
            SENT -> {
                Text("Sent: ${lastSentMessage.value}")
                Button({ stage.value = PICK_RECIPIENTS }) { Text("New share") }
            }
        }
        // During SENT the list shows who was messaged; in the other stages it shows the working
        // list.
        val shown = if (stage.value == SENT) lastSentRecipients else recipients
        val content = RecipientItemContent(shown)
        LazyColumn {
            // Keying by phone number relies on the duplicate check when picking.
            items(shown.size, ItemsKeyLookup(ContactRecipient::phoneNumber, shown), ItemsContentTypeLookup(ItemsDefaultContentTypeNull, shown)) {
                content(this, it)
            }
        }
    }
}

@Composable
fun RecipientCard(recipient: ContactRecipient) {
    Card {
        Text(recipient.name)
        Text(recipient.phoneNumber)
    }
}

/**
 * Requests only the permissions still missing; for example, with READ_CONTACTS granted, only
 * SEND_SMS is requested. The picker opens only when both are granted.
 */
internal fun launchPicker(
    context: Context,
    contactPicker: ActivityResultLauncher<Intent>,
    permissionLauncher: ActivityResultLauncher<Array<String>>,
) {
    val missing = arrayOf(READ_CONTACTS, SEND_SMS).filter { context.checkSelfPermission(it) != PERMISSION_GRANTED }
    if (missing.isEmpty()) contactPicker.launch(Intent(Intent.ACTION_PICK, Phone.CONTENT_URI))
    else permissionLauncher.launch(missing.toTypedArray())
}

internal fun loadLocation(
    context: Context,
    permissionLauncher: ActivityResultLauncher<Array<String>>,
    scope: CoroutineScope,
    isLoadingLocation: MutableState<Boolean>,
    activity: MainActivity,
    currentLocation: MutableState<ShareLocation?>,
) {
    // Asks for fine and coarse location together, but only a fine grant lets a later tap proceed.
    if (context.checkSelfPermission(ACCESS_FINE_LOCATION) != PERMISSION_GRANTED) {
        permissionLauncher.launch(arrayOf(ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION))
        return
    }
    // Set before the coroutine starts so "Loading location…" shows until the callback resumes.
    isLoadingLocation.value = true
    scope.launch {
        // A null result clears any earlier fix, which hides the message and the Send button.
        currentLocation.value = activity.readCurrentLocation()
        isLoadingLocation.value = false
    }
}
