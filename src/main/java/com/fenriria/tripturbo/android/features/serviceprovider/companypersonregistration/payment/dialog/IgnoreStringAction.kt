/*
 * A String callback that ignores the text it receives.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.companypersonregistration.payment.dialog

class IgnoreStringAction:(String)->Unit {

    override fun invoke(it:String) {

    }
}
