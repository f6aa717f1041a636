/*
 * Renders the FAQ tab of the activity detail screen from the faqList flow in the shared state. It
 * shows a bold heading, then each FAQ group's name, followed by that group's labelled questions
 * and, where present, the user's answer to each.
 */
package com.fenriria.tripturbo.android.features.customer.activity.activity_detail.faqsScreen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.CustomerActivityDetailState
import com.fenriria.tripturbo.android.features.customer.activity.activity_detail.ICustomerActivityDetailVm

@Composable
fun TabContentFAQsScreen(
    uiState: () -> CustomerActivityDetailState,
    composeViewModel: ICustomerActivityDetailVm
) {
    Column {
        Text(
            text = "FAQ",
            modifier = Modifier.padding(start = 8.dp, top = 4.dp),
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
        // Collecting here makes each new list set on the flow recompose the tab, and while the
        // list is null only the heading shows.
        val faqList = uiState().faqList.collectAsState().value
        faqList?.forEach {
            Column(modifier = Modifier.wrapContentHeight()) {
                // toString on a missing name prints the text "null" rather than leaving the row
                // blank.
                Text(
                    text = it.name.toString(), modifier = Modifier.padding(8.dp),
                    fontWeight = FontWeight.Bold,
                    color = colorResource(R.color.colorPrimary),
                    style = MaterialTheme.typography.body2
                )
                // A group whose questions are null shows only its name.
                it.questions?.forEach { question ->
                    question.label?.let {
                        Text(
                            text = question.label.toString(),
                            modifier = Modifier.padding(horizontal = 8.dp),
                            fontWeight = FontWeight.SemiBold,
                            fontSize = 16.sp
                        )
                        // The answer row appears only when both answerOfUser and its answer are
                        // non-null.
                        question.answerOfUser?.answer?.let {
                            Text(
                                text = question.answerOfUser?.answer.toString(),
                                modifier = Modifier.padding(horizontal = 8.dp, vertical = 8.dp),
                                fontWeight = FontWeight.Normal,
                                fontSize = 12.sp
                            )
                        }
                        // Follows every labelled question, whether or not an answer was shown.
                        Divider()
                    }
                }
            }
        }
    }
}
