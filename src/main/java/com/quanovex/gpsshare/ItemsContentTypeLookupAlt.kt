/*
 * Returns the content type for the recipient at an index; an out-of-range index throws.
 */
package com.quanovex.gpsshare

class ItemsContentTypeLookupAlt(
    private val contentType: (ContactRecipient) -> Any?,
    private val items: List<ContactRecipient>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
