/*
 * Converts between objects, JSON strings, org.json objects and string maps using Gson. Several
 * helpers first serialize with pretty-printing through toString and then parse the text back, so
 * their result depends on Gson's field naming. The conversions disagree on failure: the
 * Class-based toObject and jsonArrayToMap let parse errors escape, while the Type-based toObject
 * and getJSONObject log them through Timber and return null.
 */
package com.fenriria.tripturbo.android.utils

import android.annotation.SuppressLint
import android.util.Log
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
import java.util.HashMap
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import timber.log.Timber

object GsonUtils {
    var TAG =  GsonUtils::class.java.simpleName


    /**
     * Parse errors are not caught here, unlike the Type-based overload below, which returns null
     * instead.
     */
    fun <T : Any> toObject(data:String?,type : Class<T>):T{
        return Gson().fromJson(data,type)
    }

    /***
     * @return : JsonObject Class, failed as null
     * GET JsonObject FROM Object
     */
    fun getJSONObject(src: Any?):JSONObject?{

        var jsonObject : JSONObject?=null
        // Round-trips the object through Gson's JSON text, so a null src gives null text before
        // parsing.
        val json = toString(src)
        Timber.v(json)
        try {
            jsonObject = JSONObject(json)

        }catch (e: JSONException){
          Timber.v(e.message)
        }
        return jsonObject
    }

    /**
     * @return : JsonObject Class, failed as null
     * GET JsonObject FROM String
     */
    fun getJSONObject(data: String?):JSONObject?{
        var jsonObject : JSONObject?=null
        try {
            jsonObject = JSONObject(data)

        }catch (e: JSONException){
            Timber.v(e.message)
        }
        return jsonObject
    }


    fun  toString(src: Any?):String? {
        if(src == null) return null
        val builder = GsonBuilder()
        builder.setPrettyPrinting()
        val gsonpretty = builder.create()
        return gsonpretty.toJson(src)
    }

    /**
     * Any exception from Gson is logged and turned into a null result.
     */
    fun <T : Any> toObject(data:String?,type : Type):T?{
        var result:T?=null
        try{
            result  = Gson().fromJson(data,type)
        }catch (e:Exception){
            Timber.v(e.message)
        }
        return result

    }

    @SuppressLint("LongLogTag")
    @Throws(JSONException::class)
    fun jsonArrayToMap(t: String?): HashMap<String, String> {
        val hashMap: HashMap<String, String> = HashMap()
        val jsonArray = JSONArray(t)
        val limit = jsonArray.length()

        for (i in 0 until limit) {
            val iterator = jsonArray.getJSONObject(i).keys()
            var key = ""
            var value = ""


            while (iterator.hasNext()) {
                key = iterator.next()

                value = jsonArray.getJSONObject(i).getString(key)
                hashMap.put(key,value)
            }
            Log.v("test",jsonArray.getJSONObject(i).toString())
            Log.v("map",hashMap.toString())

        }
        return hashMap

    }

    fun getHashMap(data: Any?): HashMap<String,String> {
        val json = toString(data);
        Timber.v(json)
        // Serializes the object and reads it back as a map of strings, so the keys are the field
        // names Gson writes.
        return toObject(json, object : TypeToken<HashMap<String, String>>(){}.type)!!
    }

}
