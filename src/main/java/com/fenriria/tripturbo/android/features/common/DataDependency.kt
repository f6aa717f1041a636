/*
 * Requests reference lists (address levels, wallet types, banks) through commonVM.composeViewModel
 * only when the matching CommonState list is still null or empty. Data already held in state is
 * then not fetched again when a screen prepares its dependencies a second time.
 */
package com.fenriria.tripturbo.android.features.common

import com.fenriria.tripturbo.android.vm.CommonState
import com.fenriria.tripturbo.android.vm.CommonVM
import com.fenriria.tripturbo.shared.dto.District
import com.fenriria.tripturbo.shared.dto.Municipality
import com.fenriria.tripturbo.shared.dto.Province
import com.fenriria.tripturbo.shared.dto.WalletType
import com.fenriria.tripturbo.shared.dto.serviceprovider.Banks
import com.fenriria.tripturbo.shared.log.AppLogger

object DataDependency {

    /**
     * Each address list is checked on its own, so if only districts are missing, just the district
     * request is sent.
     */
    fun prepareDependencyForAddress(commonState: CommonState, commonVM: CommonVM) = commonState.run{

        AppLogger.log("requesting address from Dependency")
        if (provinceList.value.isNullOrEmpty()) {
            commonVM.composeViewModel.eventGetProvinceList()
        }

        if (districtList.value.isNullOrEmpty()) {
            commonVM.composeViewModel.eventGetDistrictList()
        }

        if (municipalityList.value.isNullOrEmpty()) {
            commonVM.composeViewModel.eventGetPalikaList()
        }

    }

    fun prepareDependencyForWalletType(commonState: CommonState, commonVM: CommonVM) = commonState.run{

        if (eWalletTypeList.value.isNullOrEmpty()) {
            commonVM.composeViewModel.eventGetWalletList()
        }

    }

    /**
     * A list that loaded but came back empty counts as missing, so it is requested again on every
     * call.
     */
    fun prepareDependencyForBanks(commonState: CommonState, commonVM: CommonVM) = commonState.run{

        if (bankList.value.isNullOrEmpty()) {
            commonVM.composeViewModel.eventGetBankList()
        }

    }



}
