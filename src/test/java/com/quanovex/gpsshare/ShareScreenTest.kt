/*
 * Drives the share screen under Robolectric, faking contact picks, permission grants, a GPS fix
 * and SMS sending through shadows of the activity and its system services. pick registers a
 * one-row cursor for a contact URI and returns it as the picker's result, so tests grant
 * permissions before picking.
 */
package com.quanovex.gpsshare

import android.Manifest.permission.*
import android.app.Activity.*
import android.content.Intent
import android.content.pm.PackageManager.ACTION_REQUEST_PERMISSIONS
import android.location.*
import android.net.Uri
import android.telephony.SmsManager
import androidx.compose.ui.test.*
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import org.junit.*
import org.junit.Assert.*
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor

@RunWith(RobolectricTestRunner::class)
class ShareScreenTest {
    @get:Rule val rule = createAndroidComposeRule<MainActivity>()
    private val activity get() = shadowOf(rule.activity)

    private fun click(text: String) = rule.onNodeWithText(text).performClick()
    private fun shows(text: String) = rule.onNodeWithText(text).assertExists()
    private fun askedFor() = activity.lastRequestedPermission.requestedPermissions.toList()
    private fun grant(vararg permissions: String) = shadowOf(rule.activity.application).grantPermissions(*permissions)

    /** Picks test contact N: "Contact N" at 555N. */
    private fun pick(entry: Int, resultCode: Int = RESULT_OK) {
        val uri = Uri.parse("content://com.android.contacts/data/phones/$entry")
        // The row's value order matches the name-then-number projection the screen queries.
        shadowOf(rule.activity.contentResolver).setCursor(uri, RoboCursor().apply { setResults(arrayOf(arrayOf("Contact $entry", "555$entry"))) })
        click("Pick contact")
        // Hands the picker's intent back with the chosen result code, as if the user had picked
        // that contact.
        activity.receiveResult(activity.nextStartedActivityForResult.intent, resultCode, Intent().setData(uri))
    }

    @Test fun startsAndListsEachPickedNumberOnce() {
        assertEquals("WT GPS Share", rule.activity.title)
        click("Pick contact")
        assertEquals(listOf(READ_CONTACTS, SEND_SMS), askedFor())
        assertEquals(ACTION_REQUEST_PERMISSIONS, activity.nextStartedActivity.action)
        // Reading the next started activity consumes it, so null shows the picker was not opened
        // before the permissions were granted.
        assertNull(activity.nextStartedActivity)
        grant(READ_CONTACTS, SEND_SMS)
        pick(1)
        pick(2)
        // Picking contact 1 again and a cancelled pick of contact 3 must both leave the list
        // unchanged.
        pick(1)
        pick(3, RESULT_CANCELED)
        rule.onAllNodesWithText("Contact", substring = true).assertCountEquals(2)
        shows("Contact 2")
    }

    @Test fun sendsTheLocationToEachThenStartsANewShare() {
        grant(READ_CONTACTS, SEND_SMS)
        pick(1)
        pick(2)
        click("Next")
        // The first tap only requests location permission; the tap after the grant starts loading.
        click("Load location")
        assertTrue(ACCESS_FINE_LOCATION in askedFor())
        grant(ACCESS_FINE_LOCATION)
        click("Load location")
        shows("Loading location…")
        val fix = Location(LocationManager.GPS_PROVIDER).apply { latitude = 51.5; longitude = -0.12 }
        // Delivers the fix to the pending current-location request, which resumes
        // readCurrentLocation.
        shadowOf(rule.activity.getSystemService(LocationManager::class.java)).simulateLocation(fix)
        val message = "51.5, -0.12\nhttps://maps.google.com/?q=51.5,-0.12"
        shows(message)
        click("Send")
        val sms = shadowOf(rule.activity.getSystemService(SmsManager::class.java)).lastSentTextMessageParams
        // Only the last message is recorded, and contact 2 was picked last, so it goes to 5552.
        assertEquals("5552" to message, sms.destinationAddress to sms.text)
        shows("Sent: $message")
        shows("Contact 1")
        shows("Contact 2")
        click("New share")
        shows("Pick contact")
    }
}
