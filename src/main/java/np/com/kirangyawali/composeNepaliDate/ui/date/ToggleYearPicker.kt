/*
 * Callback that flips the shared showYearPicker flag each time it is invoked.
 */
package np.com.kirangyawali.composeNepaliDate.ui.date

import androidx.compose.runtime.MutableState

private class ToggleYearPicker(
    private val showYearPicker: MutableState<Boolean>,
) : () -> Unit {
    override fun invoke() {
        showYearPicker.value = !showYearPicker.value
    }

}
