package com.fenriria.tripturbo.android.component

import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun DatePickerUICompo(
    datePicked:String=stringResource(R.string.please_select_date),
    updatedDate:(String,String) -> Unit,
    imageVector: ImageVector,
    paddingTop:Dp = 8.dp,
    paddingBottom:Dp = 8.dp,
    paddingStart:Dp = 8.dp,
    text:String,
    paddingEnd:Dp = 8.dp,
    fixedMaxDate:Boolean = true,
    onNepEngDate:(String,String) -> Unit,
){
    // Fetching local context
    val context = LocalContext.current

    // Whether the picker dialog is to be shown; initially hidden
    val showPicker = remember { mutableStateOf(false) }

    Box(
       contentAlignment = Alignment.TopStart
    ) {
        // Padding comes before clip and border, so the border sits inside the padding. With the
        // 8dp defaults, the bordered area is 60 - 16 = 44dp tall.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .height(60.dp)
                .padding(
                    start = paddingStart,
                    end = paddingEnd,
                    top = paddingTop,
                    bottom = paddingBottom
                )
                .clip(RoundedCornerShape(4.dp))
                .border(1.dp, Color.Gray, RoundedCornerShape(4.dp))
                .clickable {
                    AppLogger.log("date picker ui click ${fixedMaxDate}")
                    showPicker.value = true
                }
                ,
        ) {
            Row(
                verticalAlignment = Alignment.CenterVertically,

                ) {
                // A zero-size Spacer with 4dp padding on each side takes up 8dp of width.
                Spacer(modifier = Modifier.padding(horizontal = 4.dp))

                // datePicked is a non-null String, so this is an empty check. Its default is the
                // "please select date" resource, so the caller's text shows only when an empty
                // string is passed in.
                if (datePicked.isNullOrEmpty()) {
                    // Weights split the row width 8:2 with the icon button. paddingStart is
                    // applied again here, on top of the outer start padding.
                    Text(
                        text = text,
                        modifier = Modifier
                            .padding(start = paddingStart)
                            .weight(8f),

                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }else {
                    Text(
                        text = datePicked,
                        modifier = Modifier
                            .padding(start = paddingStart)
                            .weight(8f),

                        fontSize = 14.sp,
                        fontWeight = FontWeight.Normal
                    )
                }

                // Trailing icon button that also opens the picker
                IconButton(onClick = {
                    showPicker.value = true
                }
                    ,modifier = Modifier
                        .weight(2f)
                        .padding(end = 4.dp)
                )
                {
                    Icon(
                        imageVector = imageVector,
                        contentDescription = "username icon"
                    )
                }

            }

        }
    }

    // The dialog is composed outside the Box and stays shown while showPicker is true. Nothing
    // here sets it back to false, so the state is handed to ShowDatePicker along with both
    // callbacks.
    if(showPicker.value){
        // show picker and get the selected date back to caller ui
        ShowDatePicker(context, datePicked, showPicker, updatedDate,fixedMaxDate,onNepEngDate)
    }


}
