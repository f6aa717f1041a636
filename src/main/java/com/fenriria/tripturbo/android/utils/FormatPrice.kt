/*
 * Turns prices and counts into display strings. Decimal values go through a DecimalFormat pattern,
 * zero is special-cased, and hotel room prices pick an NPR or USD total by the user's country
 * before formatting with a currency prefix. nepaliFormat groups an integer's digits by hand into
 * three, then twos.
 */
package com.fenriria.tripturbo.android.utils

import com.fenriria.tripturbo.shared.dto.hotel.response.HotelDetailResponse
import java.text.DecimalFormat
import java.util.Formatter

object FormatPrice {
    fun formatPrice(price:Double):String{
        val formattedPrice: String = if (price==0.0){"0.0"} else {
            // DecimalFormat applies only the last grouping interval of a pattern, so grouping here
            // is every three digits, for example 1234567.5 becomes "1,234,567.50".
            val formatter = DecimalFormat("#,##,##,###.00")
            val sb = Formatter()
            formatter.format(price).toString()
        }


        return formattedPrice
    }

    fun formatNum(price:Double):String{
        val formattedPrice: String = if (price==0.0){"0.0"} else {
            val formatter = DecimalFormat("#,##,##,###.0")
            val sb = Formatter()
            formatter.format(price).toString()
        }


        return formattedPrice
    }
    fun formatToDouble(value:String):Double{
        return value.toDouble()
    }

    fun formatPriceForDisplayOfHotel( roomItem: HotelDetailResponse.InventoryData.Property.Room?,userCountry:String):String {
        var priceToDisplay = 0.0
        // Country "NP" selects the NPR total and labels it NPR; any other country uses the USD
        // total, and a null room or missing total shows "USD 0.0".
        if(userCountry =="NP"){
            priceToDisplay =   roomItem?.totalPaymentNpr?.inclusive ?: 0.0
        }else {
            priceToDisplay =   roomItem?.totalPayment?.inclusive ?: 0.0
        }


        return if(userCountry != "NP"){
            "USD "+formatPrice(priceToDisplay)
        }else{
            "NPR "+ formatPrice(priceToDisplay)
        }

    }
    fun nepaliFormat(num :Int):String{
        var formattedVal =""
        val numtoString = num.toString()
        val beforeDecimal = numtoString.split(".").first()
        var counter = 0;
        // Walks the digits right to left, adding a comma after the third digit and after every
        // second digit beyond that, so 1234567 becomes "12,34,567".
        for(i in beforeDecimal.length-1 downTo 0){
            formattedVal = beforeDecimal[i]+formattedVal
            counter++
            if (counter == 3 && i!=0)  formattedVal = "," + formattedVal;
            if ((counter - 5) % 2 == 0 && counter > 4 && i!=0) {
                formattedVal = "," + formattedVal;
            }
        }
        return formattedVal
    }
}
