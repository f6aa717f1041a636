package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.businessinfo

interface IBusinessScreenVM {

    //Event on MapPicker
    fun onClickMapPicker(mapPicker: Boolean, lats: Double, lngs: Double)

    fun eventOnSubmit()

    //Event on Validation
    fun eventOnValidation(error : String)
}
