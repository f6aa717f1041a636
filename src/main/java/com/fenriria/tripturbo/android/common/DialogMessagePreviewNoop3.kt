/*
 * Private function object that does nothing when invoked and returns Unit.
 */
package com.fenriria.tripturbo.android.common

private object DialogMessagePreviewNoop3 : () -> Unit {
  override operator fun invoke() = Unit
}
