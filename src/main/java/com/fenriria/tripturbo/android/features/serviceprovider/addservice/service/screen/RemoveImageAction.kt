/*
 * Removes one image by looking up its position in uris and passing that to removeImage. An absent
 * URI gives -1, and with duplicates the first match is used.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import android.net.Uri

internal class RemoveImageAction(
    private val removeImage: (Int) -> Unit,
    private val uris: List<Uri>,
    private val uri: Uri
) : () -> Unit {
    override fun invoke() {
        removeImage(uris.indexOf(uri))
    }
}
