/*
 * Singleton zero-argument action whose invocation has no effect.
 */
package com.fenriria.tripturbo.android.component

internal object TopBarPreviewFirstAction : () -> Unit {

    override fun invoke() {
        // No-op
    }
}
