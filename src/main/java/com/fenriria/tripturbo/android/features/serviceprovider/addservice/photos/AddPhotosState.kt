/*
 * Screen state for adding service photos, extending AddPhotosScreenState with flows that the view
 * model reads and writes as photos are picked, compressed and uploaded.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.photos

import android.net.Uri

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.serviceprovider.businessservice.BusinessServiceAddResponse

import kotlinx.coroutines.flow.MutableStateFlow

class AddPhotosState : AddPhotosScreenState(), ViewState<AddPhotosState>{
    val serviceAndProviderId = MutableStateFlow<Long>(0)
    /**
     * Stays null until addImage stores the first Uri; onSubmitData compresses these into
     * photosUriFileInfo.
     */
    var photosUri = MutableStateFlow<List<Uri>?>(null)
    var serviceAndProvider = MutableStateFlow<BusinessServiceAddResponse?>(null)
    var photosUriFileInfo = MutableStateFlow<List<FileInfo>>(mutableListOf())
}
