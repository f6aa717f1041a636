/*
 * Sealed base for payment screen states, itself a ScreenState.
 */
package com.fenriria.tripturbo.android.features.customer.payment

import com.fenriria.tripturbo.android.framework.ScreenState

sealed class PaymentScreenState : ScreenState() {
}
