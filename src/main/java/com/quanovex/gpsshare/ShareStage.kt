/*
 * Stages of the share flow, from choosing recipients through preparing the share to the sent
 * state.
 */
package com.quanovex.gpsshare

internal enum class ShareStage {
    PICK_RECIPIENTS,
    PREPARE_SHARE,
    SENT,
}
