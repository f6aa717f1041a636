/*
 * Supplies the dashboard's bottom bar: BottomNavigationBar reports each tapped option with its
 * route, and this class either starts the barcode scanner activity through the caller's result
 * launcher or switches tabs in the shared NavHostController.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.content.Context
import android.content.Intent

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavHostController

import com.fenriria.tripturbo.android.features.common.PermissionChecker
import com.fenriria.tripturbo.android.qrscanner.BarcodeActivity

internal class ScaffoldBottomBarContent(
    private val navHostController: NavHostController,
    private val context: Context,
    private val barcodeLauncher: ManagedActivityResultLauncher<Intent, ActivityResult>
) {
    @Composable
    operator fun invoke(rowScope: RowScope) {
        BottomNavigationBar(navController = navHostController) { option, route ->
            // Option 2 opens the barcode scanner instead of navigating
            if (option == 2) {
                // The scanner starts only when askCameraPermission returns true; otherwise the tap
                // does nothing here.
                if (PermissionChecker.askCameraPermission(context)) {
                    val intent = Intent(context, BarcodeActivity::class.java)
                    barcodeLauncher.launch(intent)
                }
            } else {
                navHostController.navigate(route) {
                    // Popping back to the graph's start route with saveState keeps tabs from
                    // piling up on the back stack; with no start route nothing is popped.
                    navHostController.graph.startDestinationRoute?.let {
                        popUpTo(it) {
                            saveState = true
                        }
                    }
                    // These two flags stop a repeated tap from stacking a duplicate tab and bring
                    // back that tab's saved state.
                    launchSingleTop = true
                    restoreState = true
                }
            }
        }
    }
}
