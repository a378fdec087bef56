/*
 * Maps a list index to its recipient's content type by applying the supplied function.
 */
package com.quanovex.gpsshare

class ItemsContentTypeLookup(
    private val contentType: (ContactRecipient) -> Any?,
    private val items: List<ContactRecipient>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
