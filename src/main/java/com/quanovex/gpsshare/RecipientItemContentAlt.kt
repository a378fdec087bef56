/*
 * Composable item content that draws a RecipientCard for the recipient found at the given
 * lazy-list index.
 */
package com.quanovex.gpsshare

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

class RecipientItemContentAlt(private val items: List<ContactRecipient>) :
    @Composable (LazyItemScope, Int) -> Unit {
    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        // Indexing throws for an index beyond items, so the list's item count must equal
        // items.size.
        val recipient = items[index]
        RecipientCard(recipient = recipient)
    }
}
