/*
 * Sends the share message as a separate SMS to each selected recipient's phone number, then
 * records the message and recipients that were sent, clears the sending flag and moves the flow to
 * the SENT stage. It runs as a suspending action inside a coroutine.
 */
package com.quanovex.gpsshare

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import kotlinx.coroutines.CoroutineScope

internal class SendSmsAction(
    private val activity: MainActivity,
    private val shareMessage: String,
    private val recipients: SnapshotStateList<ContactRecipient>,
    private val lastSentRecipients: SnapshotStateList<ContactRecipient>,
    private val lastSentMessage: MutableState<String?>,
    private val isSending: MutableState<Boolean>,
    private val stage: MutableState<ShareStage>,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The bookkeeping below runs only after this suspending call returns normally.
        activity.sendIndividualSms(
            message = shareMessage,
            destinations = recipients.map(ContactRecipient::phoneNumber),
        )

        lastSentMessage.value = shareMessage
        // Clearing and then adding copies the current recipients into a fresh snapshot, so later
        // edits to recipients leave lastSentRecipients unchanged.
        lastSentRecipients.clear()
        lastSentRecipients.addAll(recipients)
        isSending.value = false
        stage.value = ShareStage.SENT
    }
}
