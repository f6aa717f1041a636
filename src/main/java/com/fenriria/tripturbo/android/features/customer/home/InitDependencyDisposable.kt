/*
 * Disposable effect result whose dispose does nothing on disposal.
 */
package com.fenriria.tripturbo.android.features.customer.home

import androidx.compose.runtime.DisposableEffectResult

private class InitDependencyDisposable : DisposableEffectResult {
    override fun dispose() {
    }
}
