/*
 * Function object that forwards each invocation to the wrapped onClickOK callback.
 */
package com.fenriria.tripturbo.android.common

internal class DialogMessageOkClick(private val onClickOK: () -> Unit) : () -> Unit {
  override operator fun invoke() = onClickOK.invoke()
}
