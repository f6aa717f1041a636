/*
 * Inverts the shared state's hasServiceSection flag each time it is called.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

fun EnrollmentServiceToggle(
    uiState: () -> BottomNavigationState
) {
    uiState().hasServiceSection.value = !uiState().hasServiceSection.value
}
