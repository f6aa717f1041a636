/*
 * Shows a full-screen dialog for entering one price row (age group, nationality, and prices in NPR
 * and USD), and in edit mode prefills it from an existing pricing. The four field texts and the
 * error message are held by AddPriceDetail itself, outside the Dialog. They are handed as
 * MutableState objects to AddPriceDetailContent, along with the submit and edit callbacks. Closing
 * the dialog only removes the Dialog from composition, so the held text stays.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.addservice.dialog

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.AddPricingDetailRequest
import com.fenriria.tripturbo.shared.dto.serviceprovider.pricingdetail.InventoryListRequest

@Composable
fun AddPriceDetail(
    isDialogOpen: Boolean,
    onDismiss: () -> Unit,
    onSubmit: (AddPricingDetailRequest.Pricing) -> Unit,
    onEdit: (AddPricingDetailRequest.Pricing, AddPricingDetailRequest.Pricing?) -> Unit,
    isEdit: Boolean,
    inventory: InventoryListRequest,
    ePrice: AddPricingDetailRequest.Pricing? = null

) {

    // Held as text, so an empty string means nothing entered yet. The remember calls have no key,
    // so values carry over between openings of the dialog while this composable stays in
    // composition.
    val ageGroup = remember { mutableStateOf("") }
    val nationality = remember {
        mutableStateOf("")
    }
    val nprPrice = remember {
        mutableStateOf("")
    }
    val usdPrice = remember {
        mutableStateOf("")
    }
    val error = remember { mutableStateOf("") }

    // Prefill the fields from the pricing being edited
    LaunchedEffect(ePrice) {
        // A null ePrice leaves whatever text is already in the fields untouched.
        ePrice?.let {
            // Runs when ePrice changes to a non-null entry, so the fields follow ePrice.
            ageGroup.value = it.ageGroup.toString()
            nationality.value = it.nationality.toString()
            nprPrice.value = it.nprPrice.toString()
            usdPrice.value = it.usdPrice.toString()
        }
    }

    if (isDialogOpen) {
        // Turning off the platform default width lets the Surface below fill the whole window;
        // back presses and taps outside both go to onDismiss.
        Dialog(
            onDismissRequest = { onDismiss() },
            properties = DialogProperties(
                dismissOnBackPress = true,
                dismissOnClickOutside = true,
                usePlatformDefaultWidth = false
            ),
        ) {
            val focusManager = LocalFocusManager.current
            Surface(
                modifier = Modifier
                    .fillMaxSize()
                    .pointerInput(Unit) {
                        // A tap on the surface background clears focus even if the focused element
                        // would otherwise keep it. Keying pointerInput on Unit keeps this detector
                        // running across recompositions.
                        detectTapGestures(onTap = {
                            focusManager.clearFocus(force = true)
                        })
                    },
                shape = RoundedCornerShape(5.dp),
                color = Color.White
            ) {
                // The content receives the state objects themselves, not their values, so any
                // write it makes lands in the state declared above.
                AddPriceDetailContent(
                    nationality = nationality,
                    ageGroup = ageGroup,
                    nprPrice = nprPrice,
                    usdPrice = usdPrice,
                    isEdit = isEdit,
                    localFocusManager = focusManager,
                    error = error,
                    ePrice = ePrice,
                    onEdit = onEdit,
                    inventory = inventory,
                    onSubmit = onSubmit
                )
            }
        }

    }

}
