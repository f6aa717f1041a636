/*
 * Opens the image preview for one URI by writing two shared Compose states. The dialog flag
 * becomes true, and the URI string is stored for the preview to show.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import android.net.Uri

import androidx.compose.runtime.MutableState

internal class OpenImagePreviewAction(
    private val openImagePreviewDialogue: MutableState<Boolean>,
    private val imageUri: MutableState<String>,
    private val uri: Uri
) : () -> Unit {
    override fun invoke() {
        openImagePreviewDialogue.value = true
        imageUri.value = uri.toString()
    }
}
