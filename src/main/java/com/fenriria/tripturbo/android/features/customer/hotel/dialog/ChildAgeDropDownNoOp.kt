/*
 * Function object that accepts any value and ignores it completely.
 */
package com.fenriria.tripturbo.android.features.customer.hotel.dialog

internal object ChildAgeDropDownNoOp : (Any?) -> Unit {
    override fun invoke(it: Any?) {}
}
