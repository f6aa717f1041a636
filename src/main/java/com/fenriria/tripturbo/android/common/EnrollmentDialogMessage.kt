/*
 * Shows full-screen modal dialogs for an enrollment flow, one asking whether to continue and one
 * confirming success. Each is drawn only while the caller's flag is true and wraps a shared
 * component in an Ivory surface. Closing is left entirely to the caller, which must set the flag
 * to false.
 */
package com.fenriria.tripturbo.android.common

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.navigation.NavHostController
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.DialogContinueEnrollment
import com.fenriria.tripturbo.android.component.DialogEnrollmentSuccess

/**
 * Continue-or-exit prompt. onClick and onExit are passed straight to DialogContinueEnrollment.
 */
@Composable
fun EnrollmentDialogMessage( isDialogMessageOpen: Boolean, navHostController: NavHostController,
                             onClick:() -> Unit,
                             onExit:()->Unit) {
    if (isDialogMessageOpen){
        // The empty dismiss handler and the disabled back and outside dismissal keep the dialog up
        // until isDialogMessageOpen becomes false.
        Dialog(onDismissRequest = {  },
            properties = DialogProperties(usePlatformDefaultWidth = false,
                dismissOnBackPress = false,
                dismissOnClickOutside = false)

        ) {

            // Because usePlatformDefaultWidth is false, fillMaxSize lets the surface cover the
            // whole window instead of the platform dialog width.
            Surface(
                modifier = Modifier.fillMaxSize(),
                color = colorResource(id = R.color.Ivory),
            ) {
                DialogContinueEnrollment(onClick,onExit)
            }
        }
    }
}

/**
 * Uses the same full-screen, undismissable shell, but shows the success component with serviceName
 * and one onClick.
 */
@Composable
fun EnrollmentDialogSuccess( isDialogMessageOpen: Boolean, navHostController: NavHostController,
                             onClick:() -> Unit,
                             serviceName:String) {
    if (isDialogMessageOpen){
        Dialog(onDismissRequest = {  },
            properties = DialogProperties(usePlatformDefaultWidth = false,
                dismissOnBackPress = false,
                dismissOnClickOutside = false)

        ) {

            Surface(
                modifier = Modifier.fillMaxSize(),
                color = colorResource(id = R.color.Ivory),
            ) {
                DialogEnrollmentSuccess(onClick,serviceName)
            }
        }
    }
}

@Preview
@Composable
fun PreviewEnrollmentDialogMessage(){
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Opens both dialogs with no-op callbacks so the preview renders both layouts.
        EnrollmentDialogMessage(true, NavHostController(LocalContext.current),
            {}, {})
        EnrollmentDialogSuccess(true, NavHostController(LocalContext.current),
            {}, "selected")
    }
}
