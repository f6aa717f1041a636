/*
 * Shows a full-screen modal message: a card with the brand logo, a title, a message and up to two
 * buttons that hand their clicks to caller-supplied callbacks. The screen hides the UI behind it
 * and swallows taps and system back presses. Because of that, the caller's `onClickOK` and
 * `onClickCancel` are the only ways out, and they must do the dismissing or navigating themselves.
 * The preview renders it with only the OK button.
 */
package com.fenriria.tripturbo.android.features.common

import com.fenriria.geokrishiagrovet.ui.theme.SEMIBLACK
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.BrandLogoCompo
import com.fenriria.tripturbo.shared.log.AppLogger

/**
 * The title and button labels default to string resources, which is allowed because
 * `stringResource` can be called from a composable's default arguments. The `navHostController` is
 * used only to pass to `BrandLogoCompo`.
 */
@Composable
fun MessageScreen(
    navHostController: NavHostController,
    title: String = stringResource(R.string.message),
    message: String = "",
    btnOkTitle:String = stringResource(R.string.ok),
    onClickOK: () -> Unit,
    showOkButton: Boolean = true,
    btnCancelTitle:String = stringResource(R.string.cancel),
    onClickCancel: () -> Unit,
    showCancelButton: Boolean = true
){
    // Always enabled, so the system back press is consumed and only logged; it never pops the back
    // stack while this screen is shown.
    BackHandler(true) {
        AppLogger.log("backbutton clicked")
    }

    // The empty `clickable` consumes taps on the backdrop so they never reach content underneath.
    // The card fills the width, so `CenterEnd` in effect only centres it vertically.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .background(color = MaterialTheme.colors.background)
            .clickable {  },
        contentAlignment = Alignment.CenterEnd,
    ) {

        Card(
            modifier = Modifier
                .fillMaxWidth()
                .padding(16.dp),
            elevation = 8.dp,
        ) {
            // `SEMIBLACK` is an extension on the theme's colors from the theme package; the texts
            // below use a fixed `Color.Black` rather than a theme colour.
            Box(
                modifier= Modifier.background(color    = MaterialTheme.colors.SEMIBLACK),
                contentAlignment = Alignment.TopStart,
            ) {
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .wrapContentHeight()
                        .padding(horizontal = 16.dp, vertical = 8.dp),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Receives the controller plus the sizes 100.dp and 50.dp.
                    BrandLogoCompo(navHostController, 100.dp,50.dp)
                    Text(
                        text = title,
                        modifier = Modifier,
                        color = Color.Black,
                        fontSize = MaterialTheme.typography.h5.fontSize,
                        fontWeight = FontWeight.SemiBold,
                    )
                    // With the default empty `message`, this Text still stays in the column.
                    Text(
                        text = message,
                        modifier = Modifier.align(Alignment.Start),
                        color = Color.Black,
                        fontSize = MaterialTheme.typography.subtitle1.fontSize,
                    )
                    // Vertical padding applies to both the top and the bottom, so this spacer is
                    // 16 + 16 = 32dp tall.
                    Spacer(modifier = Modifier.padding(vertical = 16.dp))
                    // `Arrangement.End` packs the children against the right edge in declaration
                    // order: Cancel, spacer, OK.
                    Row(
                        modifier=Modifier.fillMaxWidth(),
                        horizontalArrangement=Arrangement.End,
                        verticalAlignment=Alignment.Top,
                    ){
                        // Cancel is only composed when `showCancelButton` is true, so a hidden
                        // button leaves no empty slot.
                        if(showCancelButton){
                            Button(
                                onClick = {
                                    onClickCancel()
                                }, colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Red
                                )
                            ) {
                                Text(
                                    text = btnCancelTitle,
                                    color = Color.White,
                                    fontSize = MaterialTheme.typography.button.fontSize,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            }
                        }

                        // Composed regardless of the flags: 4dp on each side makes it 8dp wide.
                        // With OK hidden, Cancel therefore sits 8dp in from the right edge. With
                        // Cancel hidden, OK stays flush right and the spacer sits to its left.
                        Spacer(modifier = Modifier.padding(horizontal = 4.dp))
                        // Uses the same red background as Cancel, so the two buttons differ only
                        // in label and position.
                        if(showOkButton){
                            Button(
                                onClick = {
                                    onClickOK()
                                }, colors = ButtonDefaults.buttonColors(
                                    backgroundColor = Color.Red
                                )
                            ) {
                                Text(
                                    text = btnOkTitle,
                                    color = Color.White,
                                    fontSize = MaterialTheme.typography.button.fontSize,
                                    fontWeight = FontWeight.SemiBold,
                                )
                            }
                        }


                    }
                }
            }
        }

    }

}

@Preview()
@Composable
fun MessageScreenPreview(){
    // `rememberNavController` supplies a controller for the preview. Title and button labels fall
    // back to their resource defaults, and `showCancelButton = false` leaves only OK visible.
    MessageScreen(
        navHostController = rememberNavController(),
        message = "message goes here",
        onClickOK = {

        },
        showCancelButton = false,
        onClickCancel = {

        }
    )
}
