/*
 * Shows a full-screen modal dialog that asks for an email address, but only while isDialogOpen is
 * true. When the verify button is pressed, the typed text goes to onSubmit, or a red error line
 * appears if the field is empty. The field text and error message are remembered state owned by
 * this composable. A back press calls onDismiss, while taps outside the dialog are ignored.
 * Submitting never closes the dialog itself, because that only happens when the caller passes
 * isDialogOpen as false.
 */
package com.fenriria.tripturbo.android.features.common

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Person
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.component.ButtonCompo
import com.fenriria.tripturbo.android.component.OutlinedTextFieldCompo

@Composable
fun ForgotPassword(isDialogOpen:Boolean,onSubmit:(String)->Unit,onDismiss:()-> Unit,text:String,label:String) {
    // Both states are remembered outside the isDialogOpen check, so the typed text and any error
    // survive closing and reopening for as long as ForgotPassword stays in composition.
    val error = remember {
        mutableStateOf("")
    }
    val mobileNumber = remember {
        mutableStateOf("")
    }
    if(isDialogOpen){
    // With usePlatformDefaultWidth set to false, the fillMaxSize below can take the whole window
    // width instead of the platform's narrower default dialog width.
    Dialog(
        onDismissRequest = { onDismiss() },
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = false,usePlatformDefaultWidth = false)
    )
        {
            // This single focus manager is shared by the tap handler and the keyboard Done action,
            // so both clear focus the same way.
            val focusManager = LocalFocusManager.current
            Surface(
                modifier =  Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // A tap anywhere on the surface clears focus with force set to true, which
                        // drops focus from the text field. The Unit key means the gesture handler
                        // is installed once rather than restarted on each recomposition.
                        detectTapGestures(onTap = {
                            focusManager.clearFocus(true)
                        })
                   }
                    .padding(5.dp) ,
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            )
            {
                Column(
                    modifier = Modifier.padding(16.dp),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Spacer(modifier = Modifier.padding(5.dp))

                    Text(text = text, fontSize = MaterialTheme.typography.h6.fontSize, fontWeight = FontWeight.Bold)
                    // The error starts empty, so this line stays hidden until verify is pressed
                    // with an empty field.
                    if(error.value.isNotEmpty(  )){
                        Text(text = error.value, color = Color.Red)
                    }
                    Spacer(modifier = Modifier.padding(vertical = 8.dp))
                    Text(text = label, modifier = Modifier.padding(start = 8.dp, top = 8.dp), fontSize = 16.sp,fontWeight = FontWeight.Bold)
                    // Whatever is typed here is stored in mobileNumber, and that is the exact text
                    // onSubmit later receives.
                    OutlinedTextFieldCompo(placeholderText = "Type your email address",
                        value = mobileNumber.value,
                        imageVector=Icons.Filled.Person,
                        onValueChanged ={ value:String->
                            mobileNumber.value=value
                            },
                        keyboardType = KeyboardType.Text,
                        imeAction=ImeAction.Done,
                        keyboardActions= KeyboardActions(onDone = {
                            focusManager.clearFocus()
                        })
                    )
                    Spacer(modifier = Modifier.padding(vertical = 8.dp))

                    //--------------------verify button---------------------------------------
                    ButtonCompo(label = stringResource(id = R.string.verify),  onClick = {
                        if (mobileNumber.value.isEmpty()){
                            // For example, pressing verify with an empty field shows this message,
                            // but an entry of only spaces is not empty and goes on to onSubmit
                            // unchanged.
                            error.value="Please Enter email address"
                        }else{
                            // The raw text is passed without trimming.
                            onSubmit(mobileNumber.value)
                        }
                    })

                    Spacer(modifier = Modifier.padding(vertical = 8.dp))
                }
            }

        }
    }
}
