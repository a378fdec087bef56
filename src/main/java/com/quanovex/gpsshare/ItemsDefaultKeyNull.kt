/*
 * Ignores the item and always returns null, for use as a default key function.
 */
package com.quanovex.gpsshare

internal object ItemsDefaultKeyNull : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
