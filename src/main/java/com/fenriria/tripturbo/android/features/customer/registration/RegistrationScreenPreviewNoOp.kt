/*
 * A do-nothing callback object; calling it has no effect at all.
 */
package com.fenriria.tripturbo.android.features.customer.registration

internal object RegistrationScreenPreviewNoOp : () -> Unit { override fun invoke() = Unit }
