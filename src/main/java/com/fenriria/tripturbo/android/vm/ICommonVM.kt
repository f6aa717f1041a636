/*
 * Declares the events a common view model handles: loading province, district, palika, bank and
 * wallet lookups, and filtering districts and palikas.
 */
package com.fenriria.tripturbo.android.vm

import com.fenriria.tripturbo.shared.dto.District
import com.fenriria.tripturbo.shared.dto.Province

interface ICommonVM {
    fun eventGetProvinceList()
    fun eventGetDistrictList()
    fun eventGetPalikaList()
    fun eventGetBankList()
    fun eventGetWalletList()
    fun eventFilterPalikaByDistrictId(district: District)
    fun eventFilterDistrictByProvinceId(province: Province)
}
