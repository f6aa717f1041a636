/*
 * Loads reference lists (provinces, districts, municipalities, wallet types and banks) from
 * CommonRepo into CommonState, keeping each as a list of objects plus a parallel list of display
 * strings for combo boxes. The UI calls the event methods of composeViewModel, each of which
 * launches one of the suspend loaders in viewModelScope. A loader checks connectivity, raises and
 * clears the loading flag around the repository call, then either fills the lists or passes the
 * result to responseToState, which sets the error flag. The two filter methods work only on
 * districtList and municipalityList already filled by getDistrict and getPalika. State is mutated
 * in place and republished with setState after each change.
 */
package com.fenriria.tripturbo.android.vm

import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.fenriria.tripturbo.android.application.MainApplication
import com.fenriria.tripturbo.android.framework.BaseVM
import com.fenriria.tripturbo.android.framework.ScreenState
import com.fenriria.tripturbo.android.utils.NetworkUtils
import com.fenriria.tripturbo.repo.CommonRepo
import com.fenriria.tripturbo.shared.dto.District
import com.fenriria.tripturbo.shared.dto.Municipality
import com.fenriria.tripturbo.shared.dto.Province
import com.fenriria.tripturbo.shared.dto.WalletType
import com.fenriria.tripturbo.shared.dto.serviceprovider.Banks
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.log.AppLogger
import kotlinx.coroutines.launch

class CommonVM(
    val application: MainApplication,
    val repository: CommonRepo
) : BaseVM<CommonState>() {

    /**
     * Built on first access; each event starts its own coroutine and returns at once, so several
     * loads can run concurrently, and all are cancelled with viewModelScope when the ViewModel is
     * cleared.
     */
    val composeViewModel: ICommonVM by lazy {
        object : ICommonVM {

            override fun eventGetProvinceList() {
                viewModelScope.launch {
                    getProvince()
                }
            }

            override fun eventGetDistrictList() {
                viewModelScope.launch {
                    getDistrict()
                }
            }

            override fun eventGetPalikaList() {
                viewModelScope.launch {
                    getPalika()
                }
            }

            override fun eventGetWalletList() {
                viewModelScope.launch {
                    getWallet()
                }
            }

            override fun eventGetBankList() {
                viewModelScope.launch {
                    getBankList()
                }
            }

            override fun eventFilterDistrictByProvinceId(province: Province) {
                viewModelScope.launch {
                    filterDistrictByProviceId(province)
                }
            }

            override fun eventFilterPalikaByDistrictId(district: District) {
                viewModelScope.launch {
                    filterPalikaByDistrictName(district)
                }
            }

        }
    }

    override fun initState(): CommonState {

        return CommonState()

    }

    override fun logState(state: CommonState) {

    }

    suspend fun getProvince() {
        // Without a connection no request is made; the WalletType type argument only fixes T,
        // since responseToState reads just the status and error.
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<WalletType>())
        } else {
            // Loading is switched off before the status check, so the indicator ends on both
            // success and failure.
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val data = repository.getProvinceList()
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            AppLogger.log("vm data ${Gson().toJson(data)}")
            if (data.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                // A successful but null or empty list leaves earlier lists untouched and reports
                // no error.
                if (!data.response?.data.isNullOrEmpty()) {
                    // The cast requires the repository to hand back an ArrayList; any other list
                    // type throws here.
                    state.provinceList.value =
                        data.response?.data as ArrayList<Province>
                    setState(state)
                    // Names are added in list order, so combo position i matches provinceList[i];
                    // with provinces named "X" and "Y", the combo becomes ["X", "Y"]. Every name
                    // must be non-null or the loop throws.
                    val arrayList = arrayListOf<String>()
                    for (item in data.response?.data!!) {
                        arrayList.add(item.name!!)
                    }
                    state.provinceCombo.value = arrayList
                    setState(state)

                }

            } else {
                // Any non-success status goes to responseToState, which turns it into isError.
                responseToState(data)
            }


        }

    }

    /**
     * Same flow as getProvince, for districts.
     */
    suspend fun getDistrict() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<WalletType>())
        } else {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val data = repository.getDistrictList()
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            AppLogger.log("vm data ${Gson().toJson(data)}")
            if (data.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                if (!data.response?.data.isNullOrEmpty()) {
                    state.districtList.value =
                        data.response?.data as ArrayList<District>
                    setState(state)
                    val arrayList = arrayListOf<String>()
                    for (item in data.response?.data!!) {
                        arrayList.add(item.name!!)
                    }
                    // Holds every district until filterDistrictByProviceId replaces it with one
                    // province's districts.
                    state.districtCombo.value = arrayList
                    setState(state)

                }

            } else {
                responseToState(data)
            }


        }

    }

    /**
     * Same flow as getProvince, but the combo text comes from gapaNapa rather than name.
     */
    suspend fun getPalika() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<WalletType>())
        } else {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val data = repository.getMunicipalityList()
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            AppLogger.log("vm data ${Gson().toJson(data)}")
            if (data.status == AppResult.Status.SUCCESS) {
                state.isLoading.value = ScreenState.LOADING(false)
                setState(state)
                if (!data.response?.data.isNullOrEmpty()) {
                    state.municipalityList.value =
                        data.response?.data as ArrayList<Municipality>
                    setState(state)
                    val arrayList = arrayListOf<String>()
                    for (item in data.response?.data!!) {
                        arrayList.add(item.gapaNapa!!)
                    }
                    state.municipalityCombo.value = arrayList
                    setState(state)

                }

            } else {
                responseToState(data)
            }


        }

    }

    /**
     * Unlike the loaders above, no status is checked; any result with non-empty data is accepted.
     */
    suspend fun getWallet() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<WalletType>())
        } else {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val data = repository.getWalletList()
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            AppLogger.log("vm data ${Gson().toJson(data)}")
            // Null or empty data goes to responseToState, so a SUCCESS with an empty list ends
            // silently, because that branch does nothing.
            if (!data.response?.data.isNullOrEmpty()) {
                state.eWalletTypeList.value =
                    data.response?.data as ArrayList<WalletType>
                setState(state)
                val arrayList = arrayListOf<String>()
                for (item in data.response?.data!!) {
                    arrayList.add(item.name!!)
                }
                state.eWalletTypeCombo.value = arrayList
                setState(state)

            } else {
                responseToState(data)
            }


        }

    }

    /**
     * Same flow as getWallet, for banks.
     */
    suspend fun getBankList() {
        if (!NetworkUtils.hasInternetConnection(application)) {
            responseToState(AppResult.noInternetAvailable<Banks>())
        } else {
            state.isLoading.value = ScreenState.LOADING(true)
            setState(state)
            val data = repository.getBankList()
            state.isLoading.value = ScreenState.LOADING(false)
            setState(state)
            AppLogger.log("vm data ${Gson().toJson(data)}")
            if (!data.response?.data.isNullOrEmpty()) {
                state.bankList.value =
                    data.response?.data as ArrayList<Banks>
                setState(state)
                val arrayList = arrayListOf<String>()
                for (item in data.response?.data!!) {
                    arrayList.add(item.name!!)
                }
                state.bankListCombo.value = arrayList
                setState(state)

            } else {
                responseToState(data)
            }


        }

    }

    /**
     * Keeps districts whose scode equals the province's; for a province with scode 3, only
     * districts with scode 3 stay. If districtList was never loaded, the filtered list becomes
     * null.
     */
    suspend fun filterDistrictByProviceId(province: Province) {
        state.filteredDistrictList.value =
            state.districtList.value?.filter { it.scode == province.scode } as? ArrayList<District>

        val arrayList = arrayListOf<String>()
        // With no matches, filteredDistrictList is empty but districtCombo keeps its previous
        // entries, so the combo and the filtered list can fall out of step.
        if (!state.filteredDistrictList.value.isNullOrEmpty()) {
            for (item in state.filteredDistrictList.value!!) {
                arrayList.add(item.name!!)
            }
            // From here on, combo positions match filteredDistrictList, not districtList.
            state.districtCombo.value = arrayList
            setState(state)

        }
    }

    /**
     * Matches on dcode, not on the district name; the rules for no matches and for an unloaded
     * list are the same as in filterDistrictByProviceId.
     */
    suspend fun filterPalikaByDistrictName(district: District) {
        state.filteredPalikaList.value =
            state.municipalityList.value?.filter { it.dcode == district.dcode } as? ArrayList<Municipality>

        val arrayList = arrayListOf<String>()
        if (!state.filteredPalikaList.value.isNullOrEmpty()) {
            for (item in state.filteredPalikaList.value!!) {
                arrayList.add(item.gapaNapa!!)
            }
            // Combo positions now match filteredPalikaList, not municipalityList.
            state.municipalityCombo.value = arrayList
            setState(state)

        }
    }

    /**
     * Each non-success status sets isError to ERROR(true, error) and publishes it; only the log
     * text differs between branches.
     */
    override fun <T> responseToState(it: AppResult<T>) {

        when (it.status) {

            AppResult.Status.ERROR -> {

                // An ERROR result must carry a non-null error, or this throws before isError is
                // set.
                AppLogger.log("error:${it.error!!}")
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)

            }

            AppResult.Status.NO_INTERNET_AVAILABLE -> {

                AppLogger.log("no internet${it.error}")
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)

            }

            AppResult.Status.EXCEPTION -> {

                AppLogger.log("exception ${it.error}")
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)

            }


            // An expired token is shown as an ordinary error; nothing here refreshes it or signs
            // the user out.
            AppResult.Status.TOKEN_EXPIRED -> {

                AppLogger.log("exception ${it.error}")
                state.isError.value =
                    ScreenState.ERROR(true, it.error)
                setState(state)

            }

            // Success is a no-op here, so callers must copy the data into state themselves.
            AppResult.Status.SUCCESS -> {

            }


        }
    }

    override fun onCleared() {
        super.onCleared()
    }

}
