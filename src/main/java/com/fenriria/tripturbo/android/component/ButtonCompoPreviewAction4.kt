/*
 * No-op function object whose invoke takes no arguments, returns Unit and touches nothing.
 */
package com.fenriria.tripturbo.android.component

internal class ButtonCompoPreviewAction4 : () -> Unit {
    override fun invoke() {}
}
