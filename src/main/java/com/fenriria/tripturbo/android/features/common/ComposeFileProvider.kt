/*
 * Subclass of FileProvider configured by the filepaths XML resource; getImageUri creates a
 * uniquely named empty .jpg under cache/images and returns a content URI for it.
 */
package com.fenriria.tripturbo.android.features.common

import android.content.Context
import android.net.Uri
import androidx.core.content.FileProvider
import com.fenriria.tripturbo.android.R
import java.io.File

class ComposeFileProvider : FileProvider(R.xml.filepaths) {

    companion object {
        fun getImageUri(context: Context): Uri {
            val directory = File(context.cacheDir, "images")
            directory.mkdirs() // if not exist then create
            val file = File.createTempFile(
                "selected_image_",
                ".jpg",
                directory
            )
            // This authority must match the provider's manifest entry, and the images folder must
            // be in its configured paths, for getUriForFile to succeed.
            val authority = context.packageName + ".provider"
            val uri = getUriForFile(
                context,
                authority,
                file
            )
            return uri
        }
    }

}
