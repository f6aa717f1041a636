/*
 * Shows the service's general schedule in ServiceDetailDialog as at most one card, with the
 * opening and closing times as its title and the open days below. The schedule is collected from
 * the screen state's flow, so a new value recomposes the card.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuState

/**
 * The service's general schedule: opening and closing time and the days it opens.
 */
@Composable
fun ServiceScheduleDialog(
    onClickCancel: () -> Unit,
    uiState: () -> ServiceMenuState
) {
    val schedule = uiState().schedule.collectAsState().value
    ServiceDetailDialog("General Schedule", onClickCancel) {
        // No card is shown at all while the schedule is null.
        schedule?.let {
            item {
                CommonCard {
                    Column(modifier = Modifier.padding(8.dp)) {
                        Text(text = "${it.openingTime} - ${it.closingTime}", fontSize = 16.sp, fontWeight = FontWeight.SemiBold, color = colorResource(R.color.colorPrimary))
                        // Each day is paired with its flag in week order starting from Sunday, and
                        // that order is the order in which open days are listed.
                        val days = listOf("Sunday" to it.sunday, "Monday" to it.monday, "Tuesday" to it.tuesday, "Wednesday" to it.wednesday,
                            "Thursday" to it.thursday, "Friday" to it.friday, "Saturday" to it.saturday)
                        // Only days flagged true are kept, so null counts as closed. joinToString
                        // separates with ", ", so Sunday and Friday true gives "Sunday, Friday",
                        // and no open day gives an empty line.
                        Text(text = days.filter { day -> day.second == true }.joinToString { day -> day.first }, fontSize = 12.sp, color = Color.Black, modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }
}
