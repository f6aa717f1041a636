/*
 * Compresses the image behind a URI into a FileInfo and stores it in shared Compose state, so its
 * readers recompose.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import android.content.Context
import android.net.Uri

import androidx.compose.runtime.MutableState

import com.fenriria.tripturbo.android.utils.CompressionUtils
import com.fenriria.tripturbo.shared.domain.FileInfo

internal class ServiceCategoryImageUpdater(
    private val categoryImageFileInfo: MutableState<FileInfo?>,
    private val context: Context,
    private val uri: Uri,
) {
    /**
     * Must run in a coroutine; if compression throws, the state keeps its previous value.
     */
    suspend fun update() {
        categoryImageFileInfo.value = CompressionUtils.compressUriToFileInfo(context, uri)
    }
}
