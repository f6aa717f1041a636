/*
 * Shows a modal dialogue where the user picks Nepalese Rupee or US Dollar, and reports the pick as
 * the code "NPR" or "USD". The outer composable decides whether the dialogue is composed at all
 * and wraps the content in a white, rounded surface. The content keeps the current choice in
 * remembered state and draws one CurrencyType row per currency. Each row only reports taps, and
 * the content passes isSelected back down to it. Submit and Cancel just forward to the caller's
 * callbacks, so the dialogue stays on screen until the caller sets showDialogue to false.
 */
package com.fenriria.tripturbo.android.features.customer.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.RadioButton
import androidx.compose.material.RadioButtonDefaults
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard

@Composable
fun CurrencySelectionDialogueOnHbl(
    showDialogue: Boolean,
    onClickCancel: () -> Unit,
    onClickSubmit: (exchangeType:String) -> Unit,
) {
    // When this is false nothing below is composed, so the remembered choice in the content is
    // dropped and the next opening starts again at NPR.
    if (showDialogue) {
        // A back press reaches onClickCancel through onDismissRequest, while taps outside are
        // ignored, so only the buttons or back can end the dialogue. Turning off the platform
        // width lets the surface size to its content plus its 16dp margin.
        Dialog(
            onDismissRequest = { onClickCancel.invoke() },
            DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = false,
                usePlatformDefaultWidth = false,
            ),
        ) {
            Surface(
                modifier = Modifier
                    .wrapContentSize()
                    .padding(16.dp),
                shape = RoundedCornerShape(5.dp),
                color = Color.White,
            ) {
                CurrencySelectionDialogueOnHblContent(
                    onClickSubmit = onClickSubmit,
                    onClickCancel = onClickCancel,

                )
            }
        }
    }
}
/**
 * The two currencies the HBL card payment takes; Submit hands the chosen one (NPR first) on.
 */
@Composable
fun CurrencySelectionDialogueOnHblContent(
    onClickSubmit: (exchangeType: String) -> Unit,
    onClickCancel: () -> Unit,
) {
    // Holds the currency code, not the display name. The isSelected checks, the setters and the
    // submitted value all compare against "NPR" and "USD", so a new currency needs one matching
    // code in all three places.
    val selected = remember { mutableStateOf("NPR") }
    Column(modifier = Modifier.padding(16.dp)) {
        Text(text = "Select currency", fontWeight = FontWeight.Bold)
        Spacer(modifier = Modifier.height(8.dp))
        CurrencyType("Nepalese Rupee", selected.value == "NPR", "Rs") { selected.value = "NPR" }
        CurrencyType("US Dollar", selected.value == "USD", "$") { selected.value = "USD" }
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
            TextButton(onClick = { onClickCancel() }) { Text(text = stringResource(R.string.cancel)) }
            // Submit sends whatever is selected, so it always passes a value, and that value is
            // "NPR" if the user never tapped a row.
            TextButton(onClick = { onClickSubmit(selected.value) }) { Text(text = stringResource(R.string.submit)) }
        }
    }
}

/**
 * Stateless row: the caller supplies isSelected and owns the state, and onClick only reports the
 * tap.
 */
@Composable
fun CurrencyType(currencyType:String,isSelected:Boolean,currencyLabel:String,onClick:() -> Unit){
    CommonCard(
        paddingTop = 4.dp,
        paddingBottom = 4.dp,
        paddingStart = 4.dp,
        paddingEnd = 4.dp,
        isSelected = isSelected
    ) {
        // The whole card area is clickable, so tapping the name or the badge selects the row just
        // as the radio button does.
        Box(modifier = Modifier.fillMaxWidth()
            .background(if(isSelected) colorResource(R.color.currency_background) else Color.White).
            clickable {
            onClick()
            },
            contentAlignment = Alignment.TopStart){
            Row(
                modifier = Modifier
                    .fillMaxWidth().padding(8.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically) {
                // These spacers are also items under SpaceBetween, so they keep the badge and the
                // radio button 8dp in from the padded edges, with the name spread between them.
                Spacer(modifier = Modifier.width(8.dp))
                // 48dp circular badge, filled and outlined in the primary colour when selected,
                // otherwise white with a black outline. Its label turns white when selected.
                Box(
                    modifier = Modifier
                        .size(48.dp)
                        .clip(CircleShape)
                        .background(if(isSelected) colorResource(R.color.colorPrimary) else Color.White)
                        .border(
                            1.dp,
                            if(isSelected) colorResource(R.color.colorPrimary) else Color.Black,
                            CircleShape
                        )
                ) {
                    Text(
                        text = currencyLabel,
                        modifier = Modifier.align(Alignment.Center),
                        color = if(isSelected) colorResource(id = R.color.white) else Color.Black
                    )
                }
                Text(
                    text = currencyType, modifier = Modifier, color = if(isSelected) colorResource(id = R.color.colorPrimary) else Color.Black,
                    fontWeight = FontWeight.SemiBold
                )
                // The positional colours are the selected, unselected and disabled colours. Both
                // this button and the row's click call the same onClick, so either one selects the
                // currency.
                RadioButton(selected = isSelected, onClick = { onClick()  }, modifier = Modifier, colors = RadioButtonDefaults.colors(
                    colorResource(R.color.colorPrimary), Color.Black,Color.Gray))
                Spacer(modifier = Modifier.width(8.dp))
            }
        }
    }
}
