/*
 * Selection handler that ignores the index, writes the chosen label into timeUnitOption, and only
 * then calls onSelectTimeUnit, so the view model reads the new value.
 */
package com.fenriria.tripturbo.android.features.customer.activity.select_services_for_booking

internal class TimeUnitSelected(
    private val uiState: () -> ActivityBookingState,
    private val viewModel: IActivityBookingVm
) : (Int, String) -> Unit {
    override fun invoke(selectedIndex: Int, selectedLabel: String) {
        uiState().timeUnitOption.value = selectedLabel
        viewModel.onSelectTimeUnit()
    }
}
