/*
 * Shared function object whose invocation does nothing and returns Unit.
 */
package com.fenriria.tripturbo.android.component

internal object TopBarNoOp : () -> Unit {

    override fun invoke() = Unit
}
