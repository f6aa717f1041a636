/*
 * Shows a full-screen dialog that lists service questions with the user's answers, read from the
 * serviceQuestion flow of a ServiceMenuState. ServiceServiceQuestionDialog collects that flow and
 * casts its value to ArrayList. It passes each element and its position to ServiceQuestionItems.
 * ServiceQuestionItems logs the element and draws a card with the service name, then numbered
 * question labels and answers. Dismissal goes through onClickCancel.
 */
package com.fenriria.tripturbo.android.features.serviceprovider.yourservice.dialog

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

import com.fenriria.tripturbo.android.R
import com.fenriria.tripturbo.android.common.CommonCard
import com.fenriria.tripturbo.android.features.serviceprovider.yourservice.servicemenu.ServiceMenuState
import com.fenriria.tripturbo.shared.dto.serviceprovider.servicequestion.response.QuestionService
import com.fenriria.tripturbo.shared.log.AppLogger

@Composable
fun ServiceServiceQuestionDialog(onClickCancel: () -> Unit,
                                 uiState: () -> ServiceMenuState,) {


    // collectAsState subscribes during composition, so each new emission recomposes the dialog.
    // The cast requires the collected value to be an ArrayList at runtime.
    val alltypeServiceQuestion =  uiState().serviceQuestion.collectAsState().value as ArrayList

    // Back press dismisses through onDismissRequest, but taps outside do not. With
    // usePlatformDefaultWidth off, the Surface can fill the whole window.
    val dialogProperties = DialogProperties(
        dismissOnBackPress = true,
        dismissOnClickOutside = false,
        usePlatformDefaultWidth = false,
        decorFitsSystemWindows = false
    )
    Dialog(
        onDismissRequest = { onClickCancel() },
        properties = dialogProperties,
    ) {
        Surface(
            modifier = Modifier
                .fillMaxSize(),
            shape = RoundedCornerShape(5.dp),
            color = Color.White,
            elevation = 4.dp,
        ) {
            LazyColumn(modifier = Modifier.fillMaxSize()) {
                // itemsIndexed supplies the zero-based position, and ServiceQuestionItems uses it
                // only for the log line.
                itemsIndexed(alltypeServiceQuestion) { index, item ->
                    ServiceQuestionItems(index, item)
                }
            }
        }
    }
}

@Composable
fun ServiceQuestionItems(index:Int,it: QuestionService) {

    // The number is one-based, so index 0 logs "service question 1.". This runs again on every
    // recomposition of the item.
    AppLogger.log(    "service question ${(index+1)}.   ${it.name}  ${it.ofService}")

    CommonCard() {

        Column(modifier = Modifier.padding(8.dp)){
            Text(
                text = " " + it.name,
                modifier = Modifier
                    .fillMaxWidth(),
                color = colorResource(id = R.color.red),
                fontSize = 18.sp,
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Start,
                maxLines = 1,
            )
            Spacer(Modifier.height(4.dp))



            // When questions is null, the card shows only the service name header.
            it.questions?.forEach { attribute ->

                Column(modifier = Modifier.padding(8.dp)) {




                    // The number is indexOf plus one, and indexOf finds the first element equal to
                    // attribute. For example, the third entry shows "3." unless an earlier entry
                    // is equal to it.
                    Text(text = "${it.questions!!.indexOf(attribute) + 1}.  ${attribute.label}",
                        modifier = Modifier
                            .fillMaxWidth(),

                        fontSize = 14.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                    )



                    // If either answerOfUser or its answer is null, the line reads "-> ---".
                    Text(text = "-> ${attribute.answerOfUser?.answer?:"---"}",
                        modifier = Modifier
                            .fillMaxWidth(),

                        fontSize = 12.sp,
                        fontWeight = FontWeight.SemiBold,
                        textAlign = TextAlign.Start,
                    )





                }

                // Adds space after every question, including the last one.
                Spacer(Modifier.height(4.dp))

            }


        }
}

}
