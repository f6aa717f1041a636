/*
 * Zero-argument callback whose invoke returns immediately, with no side effects.
 */
package com.fenriria.tripturbo.android.component

internal class AllCategoriesPreviewAction : () -> Unit {
    override fun invoke() {
        // no-op for preview
    }
}
