/*
 * Holds screen state for shared lookup data as MutableStateFlows. Each lookup flow starts at null,
 * so observers can tell data that is not yet loaded from an empty list. Most lookups come in
 * pairs: a DTO list and a separate String list. The filtered district and palika flows hold
 * subsets chosen by province and district. The class extends ScreenState and also carries its own
 * screenState flow.
 */
package com.fenriria.tripturbo.android.vm

import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.framework.ViewState
import com.fenriria.tripturbo.shared.dto.District
import com.fenriria.tripturbo.shared.dto.Municipality
import com.fenriria.tripturbo.shared.dto.Nationality
import com.fenriria.tripturbo.shared.dto.PriceRate
import com.fenriria.tripturbo.shared.dto.Province
import com.fenriria.tripturbo.shared.dto.WalletType
import com.fenriria.tripturbo.shared.dto.serviceprovider.Banks
import kotlinx.coroutines.flow.MutableStateFlow

class CommonState : ScreenState(), ViewState<CommonState> {
    /**
     * This flow starts at ScreenState.EMPTY rather than null, unlike every other flow in this
     * class.
     */
    val screenState: MutableStateFlow<ScreenState> = MutableStateFlow(ScreenState.EMPTY)
    val provinceList: MutableStateFlow<ArrayList<Province>?> = MutableStateFlow(null)
    val provinceCombo: MutableStateFlow<ArrayList<String>?> = MutableStateFlow(null)

    // Price Rate
    val priceRateList: MutableStateFlow<ArrayList<PriceRate>?> = MutableStateFlow(null)
    val priceRateCombo: MutableStateFlow<ArrayList<String>?> = MutableStateFlow(null)

    // Wallet
    val eWalletTypeList: MutableStateFlow<ArrayList<WalletType>?> = MutableStateFlow(null)
    val eWalletTypeCombo: MutableStateFlow<ArrayList<String>?> = MutableStateFlow(null)

    // bank list
    val bankList: MutableStateFlow<ArrayList<Banks>?> = MutableStateFlow(null)
    val bankListCombo: MutableStateFlow<ArrayList<String>?> = MutableStateFlow(null)

    // district list
    val districtList: MutableStateFlow<ArrayList<District>?> = MutableStateFlow(null)
    val districtCombo: MutableStateFlow<ArrayList<String>?> = MutableStateFlow(null)

    // palika list
    val municipalityList: MutableStateFlow<ArrayList<Municipality>?> = MutableStateFlow(null)
    val municipalityCombo: MutableStateFlow<ArrayList<String>?> = MutableStateFlow(null)

    // filtered district list by "province Id"
    val filteredDistrictList: MutableStateFlow<ArrayList<District>?> = MutableStateFlow(null)

    // filtered palika list by "district Id"
    val filteredPalikaList: MutableStateFlow<ArrayList<Municipality>?> = MutableStateFlow(null)

    val nationalityList: MutableStateFlow<ArrayList<Nationality>?> = MutableStateFlow(null)
    val nationalityCompo: MutableStateFlow<ArrayList<String>?> = MutableStateFlow(null)
}
