/*
 * Singleton zero-argument action whose body is empty, so invoking it does nothing.
 */
package com.fenriria.tripturbo.android.component

internal object TopBarPreviewSecondAction : () -> Unit {

    override fun invoke() {
        // No-op
    }
}
