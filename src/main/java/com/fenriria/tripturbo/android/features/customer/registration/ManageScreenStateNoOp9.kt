/*
 * A singleton callback object that ignores every call and does nothing.
 */
package com.fenriria.tripturbo.android.features.customer.registration

internal object ManageScreenStateNoOp9 : () -> Unit { override fun invoke() = Unit }
