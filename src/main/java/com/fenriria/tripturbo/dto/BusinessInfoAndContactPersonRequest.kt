/*
 * Adds four optional file references, each null until assigned, to the shared business-info and
 * contact-person request, and marks the class for kotlinx.serialization.
 */
package com.fenriria.tripturbo.dto

import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.serviceprovider.SharedBusinessInfoAndContactPersonRequest
import kotlinx.serialization.Serializable

@Serializable
class BusinessInfoAndContactPersonRequest: SharedBusinessInfoAndContactPersonRequest() {
    var businessPanFile: FileInfo? = null
    var businessRegistrationFile: FileInfo? = null
    /**
     * The contact person's citizenship back and front are held as two separate files.
     */
    var contactPersoncitizenshipBackFile: FileInfo? = null
    var contactPersoncitizenshipFrontFile: FileInfo? = null
}
