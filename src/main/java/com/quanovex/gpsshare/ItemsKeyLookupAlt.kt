/*
 * Turns an index into a key by applying the key function to the recipient stored at that index.
 */
package com.quanovex.gpsshare

class ItemsKeyLookupAlt(
    private val key: (ContactRecipient) -> Any,
    private val items: List<ContactRecipient>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
