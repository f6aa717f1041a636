/*
 * Adapts a MutableState into a date callback that overwrites the stored value with each date it
 * receives.
 */
package np.com.kirangyawali.composeNepaliDate.ui.date

import androidx.compose.runtime.MutableState
import np.com.kirangyawali.composeNepaliDate.date.NepaliDate

private class SelectedDateSetter(
    private val selectedDate: MutableState<NepaliDate>,
) : (NepaliDate) -> Unit {
    override fun invoke(it: NepaliDate) {
        selectedDate.value = it
    }
}
