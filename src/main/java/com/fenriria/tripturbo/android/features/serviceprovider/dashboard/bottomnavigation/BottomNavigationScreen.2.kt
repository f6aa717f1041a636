package com.fenriria.tripturbo.android.features.serviceprovider.dashboard.bottomnavigation

import android.app.Activity
import android.content.Context
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.BottomAppBar
import androidx.compose.material.FabPosition
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.qrscanner.BarcodeActivity
import com.fenriria.tripturbo.shared.log.AppLogger

// Builds the scaffold with its bottom bar, floating button and content, and handles the barcode scan result.
// Bottom bar and floating button only show once enrollment is complete; while the state is unknown the content stays empty.
@Composable
private fun ScaffoldScreen(context: Context, navController: NavHostController, uiState: () -> BottomNavigationState, composeViewModel: IBottomNavigationVM) {

    // Collected as a three-state value, which is why every check below compares with == true or ==
    // false. A null value matches neither, so bar, button and content all stay hidden.
    val isEnrollmentComplete by uiState().isEnrollmentComplete.collectAsState()

    // Launcher to launch BarcodeActivity

    val barcodeLauncher = rememberLauncherForActivityResult(contract = ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            // A RESULT_OK with no data intent or no extra gives null here, so the scan is dropped
            // without calling the server.
            val resultCode = result.data?.getStringExtra(BarcodeActivity.KEY_RESULT)
            // Empty strings are skipped too, so only a non-empty scanned value is sent for
            // verification.
            if (!resultCode.isNullOrEmpty()) {
                composeViewModel.eventVerifyScanQRCodeOnServer(resultCode)
            }
        } else if (result.resultCode == Activity.RESULT_CANCELED) {
            // handle cancel
            AppLogger.log("Canceled By User")
        }
    }

    Scaffold(
        bottomBar = {
            if (isEnrollmentComplete == true) {

                // The circular cutout matches the button's CircleShape, so the centred, docked
                // button sits in the bar's notch.
                BottomAppBar(
                    backgroundColor = colorResource(id = R.color.white), cutoutShape = CircleShape,
                    elevation = 16.dp,
                ) {
                    // The bar and the button share one launcher, so a scan started from either
                    // ends in the callback above.
                    bottomAppBarContent(navController, context, barcodeLauncher)
                }
            }
        },

        floatingActionButton = {

            if (isEnrollmentComplete == true) {
                FloatingActionButton(
                    onClick = { floatingActionButtonClick(context, barcodeLauncher) },
                    shape = CircleShape,
                    backgroundColor = colorResource(id = R.color.colorPrimary),
                    contentColor = Color.White
                ) {
                    floatingActionButtonIcon()
                }
            }
        },

        floatingActionButtonPosition = FabPosition.Center,

        isFloatingActionButtonDocked = true

    ) { innerPadding ->


        Box(
            modifier = Modifier
                .padding(innerPadding)
                .background(Color.White), contentAlignment = Alignment.TopStart
        ) {

            if (isEnrollmentComplete == true) {
                // Passes a lambda, not a snapshot, so the graph reads the current state each time
                // it calls it.
                NavigationGraph(navController, context, { uiState() }, composeViewModel)
            } else if (isEnrollmentComplete == false) {
                EnrollmentPage(context, { uiState() })
            }
        }

    }

}
