package com.fenriria.tripturbo.android.features.customer.registration

// Top-level invokable singletons.
internal object ManageScreenStateNoOp5 : () -> Unit { override fun invoke() = Unit }
