/*
 * Ignores its argument and always returns null, for use as a default content-type function.
 */
package com.quanovex.gpsshare

internal object ItemsDefaultContentTypeNull : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
