/*
 * Callbacks the photo screen uses to report validation errors, add picked images and submit the
 * upload.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.photos

import android.net.Uri

interface IAddPhotosVM {
    fun onValidate(message: String)
    fun onSubmitData()
    fun addImage(uri: Uri)
}
