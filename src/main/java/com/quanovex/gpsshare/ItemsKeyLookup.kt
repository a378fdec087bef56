/*
 * Maps an index to the key computed for that recipient.
 */
package com.quanovex.gpsshare

class ItemsKeyLookup(
    private val key: (ContactRecipient) -> Any,
    private val items: List<ContactRecipient>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
