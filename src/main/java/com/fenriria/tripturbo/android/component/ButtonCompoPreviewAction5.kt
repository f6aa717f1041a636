/*
 * Implements () -> Unit with an empty invoke, so calling it does nothing.
 */
package com.fenriria.tripturbo.android.component

internal class ButtonCompoPreviewAction5 : () -> Unit {
    override fun invoke() {}
}
