/*
 * Lazy-list item content that looks up the recipient at each index and draws a RecipientCard for
 * it.
 */
package com.quanovex.gpsshare

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RecipientItemContent(private val items: List<ContactRecipient>) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // An index outside items throws, so the lazy list's item count has to match items.size.
        val recipient = items[index]
        RecipientCard(recipient = recipient)
    }
}
