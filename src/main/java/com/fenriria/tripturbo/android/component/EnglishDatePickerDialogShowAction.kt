/*
 * Wraps a DatePickerDialog as a no-argument function; calling it shows the dialog.
 */
package com.fenriria.tripturbo.android.component

import android.app.DatePickerDialog

/** Shows the date picker dialog. */
class EnglishDatePickerDialogShowAction(
    private val dialogue: DatePickerDialog
) : () -> Unit {

    override fun invoke() {
        dialogue.show()
    }
}
