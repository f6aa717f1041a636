/*
 * Holds the company detail screen's observable data. The service provider record, contact person,
 * payment details and province, district and municipality each sit in a separate state flow. Each
 * flow starts from a default-constructed object, so collectors never receive null before real data
 * arrives.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail

import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.District
import com.fenriria.tripturbo.shared.dto.Municipality
import com.fenriria.tripturbo.shared.dto.Province
import com.fenriria.tripturbo.shared.dto.serviceprovider.ServiceProvider
import com.fenriria.tripturbo.shared.dto.serviceprovider.contactperson.ContactPersonResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.paymentinfo.PaymentInfoResponse
import kotlinx.coroutines.flow.MutableStateFlow

class CompanyState : CompanyScreenState(), ViewState<CompanyState> {
    /**
     * Collectors are notified only when a new, unequal value is assigned. Changing fields of the
     * held object in place does not emit.
     */
    val serviceProviderInfo = MutableStateFlow(ServiceProvider())
    val contactPersonInfo = MutableStateFlow(ContactPersonResponse())
    val paymentDetailInfo = MutableStateFlow(PaymentInfoResponse())
    val dataProvince = MutableStateFlow(Province())
    val dataDistrict = MutableStateFlow(District())
    val dataMunicipality = MutableStateFlow(Municipality())


}
