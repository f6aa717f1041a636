/*
 * Compresses the image at the given Uri into file info and stores the result in the category image
 * state; upload is a suspend function, so it must be called from a coroutine.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.inventory

import android.content.Context
import android.net.Uri

import com.fenriria.tripturbo.android.utils.CompressionUtils

internal class ServiceCategoryImageUpload(
    private val uiState: () -> InventoryState,
    private val context: Context,
    private val uri: Uri,
) {
    suspend fun upload() {
        uiState().categoryImageFileInfo.value =
            CompressionUtils.compressUriToFileInfo(context, uri)
    }
}
