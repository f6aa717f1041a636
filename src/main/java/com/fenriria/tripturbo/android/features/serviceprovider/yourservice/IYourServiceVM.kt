/*
 * Declares the one loading call that a service view model must provide.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice

interface IYourServiceVM {
    fun fetchData()
}
