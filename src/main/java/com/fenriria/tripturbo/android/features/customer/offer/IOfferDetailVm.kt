/*
 * Lets a caller request one offer's detail by its numeric id.
 */
package com.fenriria.tripturbo.android.features.customer.offer

interface IOfferDetailVm {

    fun fetchData(offer: Int)

}
