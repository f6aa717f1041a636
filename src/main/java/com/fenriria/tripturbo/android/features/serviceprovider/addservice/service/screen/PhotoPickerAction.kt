/*
 * Wraps a photo picker launcher as a plain no-argument function, so it can be passed where a () ->
 * Unit click action is expected. Each invoke opens the picker limited to images, and the chosen
 * Uri (null if nothing is picked) goes to the launcher's result callback.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service.screen

import android.net.Uri
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

class PhotoPickerAction(
    private val photoLauncher: ManagedActivityResultLauncher<PickVisualMediaRequest, Uri?>
) : () -> Unit {
    override fun invoke() {
        photoLauncher.launch(
            PickVisualMediaRequest(ActivityResultContracts.PickVisualMedia.ImageOnly)
        )
    }
}
