/*
 * Exposes suspend lookups for provinces, districts, municipalities, e-wallets and banks, each
 * forwarding to one BaseApiService built on the shared httpClient.
 */
package com.fenriria.tripturbo.shared.repo

import com.fenriria.tripturbo.shared.network.BaseApiService
import com.fenriria.tripturbo.shared.network.httpClient

open class SharedCommonRepo {

    /**
     * Every repo instance wraps the same lazily built client.
     */
    val api = BaseApiService(httpClient)

    suspend fun getProvinceList() = api.sendRequestForProvinceList()

    suspend fun getDistrictList() = api.sendRequestForDistrictList()

    suspend fun getMunicipalityList() = api.sendRequestForMunicipalityList()

    suspend fun getWalletList() = api.sendRequestForEWalletList()

    suspend fun getBankList() = api.sendRequestForBankList()

}
