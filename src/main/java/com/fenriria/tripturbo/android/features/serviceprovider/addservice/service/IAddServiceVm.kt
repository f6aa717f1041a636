/*
 * Declares the actions the add-service screen calls on its view model, from loading company and
 * paged service data to image adding, validation, submission and schedule fetching.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.service

import android.net.Uri

import com.fenriria.tripturbo.shared.dto.serviceprovider.PagingBusinessService

interface IAddServiceVm {
    fun fetchCompanyData()
    fun fetchServiceListData()
    fun onServiceSelected(item: PagingBusinessService.Result?)
    fun addImage(imageUri: Uri)
    fun onValidate(successResp: String)
    fun onSubmitData()

    fun getGeneralSchedule()
}
