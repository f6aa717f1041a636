/*
 * The shared full-screen shell for the service menu's read-only dialogs. It draws the title and a
 * divider on a rounded surface, then hands its LazyListScope lambda to a LazyColumn, so each
 * caller adds its rows with item or items calls. Closing goes only through onClickCancel.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import com.fenriria.tripturbo.android.R

/**
 * The full-screen read-only dialog of the service menu, as ServiceBookingPolicyDialog draws it: a
 * title, a divider, then the dialog's items in a list. Back closes it through onClickCancel.
 */
@Composable
fun ServiceDetailDialog(title: String, onClickCancel: () -> Unit, content: LazyListScope.() -> Unit) {
    // The dialog closes on back press but not on outside taps. onClickCancel must update the
    // caller's state, since the dialog keeps no open flag of its own.
    Dialog(onDismissRequest = { onClickCancel() }, properties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    )) {
        // With the platform width and window-fitting turned off, fillMaxSize lets the surface
        // cover the whole window.
        Surface(
            modifier = Modifier.fillMaxSize(),
            shape = RoundedCornerShape(5.dp),
            color = colorResource(id = R.color.my_background_color),
            elevation = 4.dp
        ) {
            Column(modifier = Modifier.fillMaxSize()) {
                Text(text = title, fontSize = 18.sp, color = Color.Black, modifier = Modifier.fillMaxWidth().padding(10.dp))
                Divider(modifier = Modifier.fillMaxWidth().padding(horizontal = 10.dp), thickness = 1.dp)
                // The list fills what remains under the divider, with rows starting at the top.
                LazyColumn(modifier = Modifier.fillMaxSize().padding(8.dp), verticalArrangement = Arrangement.Top, content = content)
            }
        }
    }
}
