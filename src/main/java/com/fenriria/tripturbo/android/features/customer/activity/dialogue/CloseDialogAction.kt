package com.fenriria.tripturbo.android.features.customer.activity.dialogue

/**
 * Action to close dialog
 *
 * @property onClickCancel callback to be invoked when dialog needs to be closed
 */
internal class CloseDialogAction(val onClickCancel: () -> Unit) : () -> Unit {
    /**
     * This is the same callback the dialog uses for back-press dismissal.
     */
    override fun invoke() {
        onClickCancel.invoke()
    }
}
