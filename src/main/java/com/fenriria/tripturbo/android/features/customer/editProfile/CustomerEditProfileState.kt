/*
 * Keeps the edit-profile form as one mutable flow per field, and inherits the two dialog flows
 * from the screen state. Text fields start as empty strings, while the session and the picked
 * image start as null until they are set.
 */
package com.fenriria.tripturbo.android.features.customer.editProfile

import android.net.Uri

import com.fenriria.tripturbo.android.features.customer.activity.activitiy_list.CustomerActivityState
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.domain.Session

import kotlinx.coroutines.flow.MutableStateFlow

class CustomerEditProfileState : CustomerEditProfileScreenState(), ViewState<CustomerActivityState> {

    val firstName = MutableStateFlow<String>("")
    val session = MutableStateFlow<Session?>(null)
    val lastName = MutableStateFlow<String>("")
    val pp = MutableStateFlow<String>("")
    val dateOfBirth = MutableStateFlow<String>("")
    val gender = MutableStateFlow<String>("")
    val nationality = MutableStateFlow<String>("")
    val region = MutableStateFlow<String>("")
    val mobileNumber = MutableStateFlow<String>("")
    val email = MutableStateFlow<String>("")
    /**
     * The picked profile image is kept both as a FileInfo and, below, as a Uri; these are separate
     * flows, so each must be set on its own.
     */
    val selectedPPImage = MutableStateFlow<FileInfo?>(null)
    val selectedPPImageUri = MutableStateFlow<Uri?>(null)

}
