/*
 * Shows a full-window confirmation dialog for deleting the user's account, with an optional
 * password field. The caller decides when it is shown through isDialogOpen and hears back through
 * two callbacks. onSubmit receives the typed password, or an empty string when no field is shown.
 * The Cancel button and the back press both call onDismiss. Password and error text live in local
 * Compose state, and a tap on the surface clears keyboard focus.
 */
package com.fenriria.tripturbo.android.features.customer.home.dashboard.dialog

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.PasswordCompo

@Composable
fun UserDeletionDialog(
    isDialogOpen:Boolean,
    onSubmit:(password:String)-> Unit,
    onDismiss:()-> Unit,
    text:String,
    showTextField:Boolean
){
    // Both values are remembered outside the isDialogOpen check, so they persist across closing
    // and reopening the dialog for as long as this composable stays in composition.
    var error by remember { mutableStateOf("") }
    var password by remember { mutableStateOf("") }
    // When isDialogOpen is false nothing is emitted; the dialog never hides itself, so the caller
    // must flip this flag in response to onDismiss or onSubmit.
    if(isDialogOpen){
        // The back press routes to onDismiss, while taps outside are ignored. With the platform
        // default width disabled, the Surface below can fill the whole window.
        Dialog(
            onDismissRequest = {
                onDismiss.invoke()
            },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false
            )
        ) {
            val focusManager = LocalFocusManager.current
            // pointerInput sits before padding, so taps in the 5dp margin also clear focus.
            // Passing true forces the clear even if the focused field would refuse it. The Unit
            // key keeps one gesture detector across recompositions.
            Surface(modifier = Modifier
                     .fillMaxSize()
                     .pointerInput(Unit) {
                        // tapping anywhere outside a field hides the keyboard
                        detectTapGestures(onTap = {
                            focusManager.clearFocus(true)
                        })
                     }
                     .padding(5.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                Column(modifier = Modifier.padding(16.dp), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                    Spacer(modifier = Modifier.padding(5.dp))
                    Text(
                        text = text,
                        fontSize = MaterialTheme.typography.h6.fontSize,
                        fontWeight = FontWeight.Bold,
                    )
                    // The error row only takes space once a submit has set a message, so the
                    // layout shifts down at that point.
                    if(error.isNotEmpty()){
                        Text(
                            text = error,
                            color = Color.Red
                        )
                    }
                    Spacer(modifier = Modifier.padding(vertical = 8.dp))
                    Text(
                        text = "Please note that deleting your account will permanently remove all your data from your application. Once you delete your account, you will not be able to access it or retrieve any of the information associated with it.",
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(start = 8.dp, top = 8.dp),
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center
                    )
                    // The password prompt and field appear only when showTextField is true; the
                    // same flag later decides whether submit validates the password.
                    if(showTextField){
                        Spacer(modifier = Modifier.padding(vertical = 8.dp))
                        Text(
                            text = "Please Enter Password",
                            modifier = Modifier
                                .fillMaxWidth()
                                .padding(start = 8.dp, top = 8.dp),
                            fontSize = 16.sp
                        )
                        // The field is controlled: it shows the remembered password and writes
                        // every change back, and the recomposition that follows redraws it.
                        PasswordCompo(
                             password = password,
                             onPasswordChanged = {
                                 password = it
                             },
                             paddingStart = 0.dp,
                             paddingEnd = 0.dp
                          )
                        
                    }

                    Spacer(modifier = Modifier.padding(vertical = 8.dp))

                    // With the field shown, an empty password sets the error and skips onSubmit,
                    // while "abc" calls onSubmit("abc"). Without the field, onSubmit("") is called
                    // regardless of what was typed earlier.
                    ButtonCompo(label = stringResource(id = R.string.submit_request)){
                        if(showTextField) {
                            if (password.isEmpty()) {
                                error = "password field cant be empty"
                            } else {
                                onSubmit(password)
                            }
                        }else{
                           onSubmit("")
                        }
                    }

                    Text(
                        text = "OR",
                        modifier = Modifier
                            .padding(vertical = 12.dp)
                            .align(Alignment.CenterHorizontally),
                        color = Color.Gray,
                        fontSize = 22.sp,
                        fontWeight = FontWeight.ExtraBold
                    )

                    // Cancel uses the same callback as the back press, so the caller cannot tell
                    // the two apart.
                    ButtonCompo( label = stringResource(id = R.string.cancel)){
                        onDismiss.invoke()
                    }

                    Spacer(modifier = Modifier.padding(vertical = 8.dp))
                }
            }
        }
    }
}
