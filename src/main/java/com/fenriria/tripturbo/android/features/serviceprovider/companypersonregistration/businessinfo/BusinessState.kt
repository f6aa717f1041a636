/*
 * Holds the company registration form's values as observable state flows, one per field. The
 * fields cover the business location, the registration and PAN documents, the description and the
 * contact person. Each flow starts empty, false, zero or null, except the coordinates, which start
 * at fixed values. Code that shows the form observes each flow on its own, and code that changes
 * the form updates each flow on its own.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo

import android.net.Uri
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.District
import com.fenriria.tripturbo.shared.dto.Municipality
import com.fenriria.tripturbo.shared.dto.Province
import java.io.Serializable
import kotlinx.coroutines.flow.MutableStateFlow

class BusinessState : BusinessScreenState(), ViewState<BusinessState>, Serializable {

    val companyName = MutableStateFlow("")
    val wardNo = MutableStateFlow("")
    val city = MutableStateFlow("")
    /**
     * Latitude and longitude start at fixed non-zero values rather than zero, so the location has
     * a position before one is picked.
     */
    val businessLat = MutableStateFlow(27.7172)
    val businessLng = MutableStateFlow(85.3240)
    val businessProvince = MutableStateFlow(Province())
    val businessDistrict = MutableStateFlow(District())
    val businessMunicipality = MutableStateFlow(Municipality())
    val showMapPicker = MutableStateFlow(false)
    val locationAddedManually = MutableStateFlow(false)

    val appBarTitle  = MutableStateFlow("COMPANY REGISTRATION")
    /**
     * The page index starts at 0, the first page.
     */
    val currentPage  = MutableStateFlow(0)

    val businessRegistrationId = MutableStateFlow("")
    val businessPanId = MutableStateFlow("")
    /**
     * Each business document is kept as a Uri flow and a FileInfo flow; both stay null until
     * something sets them.
     */
    val businessCertificateUri: MutableStateFlow<Uri?> = MutableStateFlow(null)
    val businessPanUri: MutableStateFlow<Uri?> = MutableStateFlow(null)
    val businessCertificateFileInfo: MutableStateFlow<FileInfo?> = MutableStateFlow(null)
    val businessPanFileInfo: MutableStateFlow<FileInfo?> = MutableStateFlow(null)

    val businessDescription  = MutableStateFlow("")

    // Contact Person
    val fullName = MutableStateFlow("")
    val address = MutableStateFlow("")
    val mobileNumber = MutableStateFlow("")
    val citizenshipNumber = MutableStateFlow("")
    /**
     * The citizenship front and back images follow the same pattern: a Uri and a FileInfo each,
     * null until set.
     */
    val citizenshipFrontUri: MutableStateFlow<Uri?> = MutableStateFlow(null)
    val citizenshipBackUri : MutableStateFlow<Uri?> = MutableStateFlow(null)
    val citizenshipFrontFileInfo: MutableStateFlow<FileInfo?> = MutableStateFlow(null)
    val citizenshipBackFileInfo: MutableStateFlow<FileInfo?> = MutableStateFlow(null)
}
