/*
 * Contract the company detail screen uses to ask its view model to load data.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.view_company_detail

interface ICompanyVM {
    fun fetchData()
}
