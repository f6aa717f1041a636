/*
 * Uploads service-provider data to the backend as multipart form posts: company registration with
 * contact-person documents, service photos, inventories and a profile picture. Each method logs
 * its request as JSON, builds text fields and file parts, and posts them to BASE_URL plus a fixed
 * path on the inherited httpClient. Upload progress goes to the caller's callback as the form is
 * sent. The HTTP status then picks the result: 200 or 201 parse the body into AppResult.success,
 * 401 gives tokenExpired, and other statuses give an error carrying the server's message. Any
 * exception, including a failed body parse or a null file path, is logged and turned into a
 * generic error.
 */
package com.fenriria.tripturbo.network

import android.content.Context
import com.fenriria.tripturbo.dto.BusinessInfoAndContactPersonRequest
import com.fenriria.tripturbo.dto.UploadServicePhotoRequest
import com.fenriria.tripturbo.extensions.getMimeType
import com.fenriria.tripturbo.shared.domain.FileInfo
import com.fenriria.tripturbo.shared.dto.CompanyCreateResponse
import com.fenriria.tripturbo.shared.dto.serviceprovider.inventory.AddBusinessServiceInventory
import com.fenriria.tripturbo.shared.framework.AppResult
import com.fenriria.tripturbo.shared.framework.DefaultResponse
import com.fenriria.tripturbo.shared.log.AppLogger
import com.fenriria.tripturbo.shared.network.SharedApiServiceProvider
import io.ktor.client.HttpClient
import io.ktor.client.call.body
import io.ktor.client.plugins.onUpload
import io.ktor.client.request.forms.MultiPartFormDataContent
import io.ktor.client.request.forms.formData
import io.ktor.client.request.post
import io.ktor.client.request.setBody
import io.ktor.client.statement.HttpResponse
import io.ktor.http.Headers
import io.ktor.http.HttpHeaders
import io.ktor.http.HttpStatusCode
import kotlinx.serialization.builtins.nullable
import kotlinx.serialization.json.Json
import java.io.File

/**
 * Reuses the HttpClient and base address supplied through SharedApiServiceProvider. The class
 * declares no fields of its own, so its methods share no state and can be called in any order.
 */
class ApiServiceProvider (
    httpClient: HttpClient
): SharedApiServiceProvider(httpClient) {

    /**
     * Registers a business and its contact person. Text fields go in first, then up to four
     * optional document files, each under its own field name. Contact person values use bracket
     * keys such as contact_person[full_name].
     */
    suspend fun sendBusinessInfoAndPersonContactRequest(
        context: Context,
        request: BusinessInfoAndContactPersonRequest,
        callback: (bytesSentTotal: Long, contentLength: Long) -> Unit
    ): AppResult<DefaultResponse<CompanyCreateResponse>> {
        return try {
            // The whole request, including file metadata, is written to the log before anything is
            // sent.
            AppLogger.log("your request : ${Json.encodeToString(BusinessInfoAndContactPersonRequest.serializer(), request)}")
            val path = "sp/provider/"
            val uploadResponse: HttpResponse = httpClient.post("$BASE_URL$path") {
                setBody(MultiPartFormDataContent(formData {
                    // Each value goes through a string template, so a null property is sent as the
                    // literal text "null" rather than being left out.
                    append("business_registration_number","${request.businessRegistrationNumber}")
                    append("contact_person[address]","${request.contactPersonaddress}")
                    append("contact_person[citizenship_number]","${request.contactPersoncitizenshipNumber}")
                    append("contact_person[full_name]","${request.contactPersonfullName}")
                    append("contact_person[mobile_number]","${request.contactPersonmobileNumber}")
                    append("contact_person[username]","${request.contactPersonusername}")
                    append("district","${request.district}")
                    append("municipality","${request.municipality}")
                    append("name","${request.name}")
                    append("province","${request.province}")
                    append("ward","${request.ward}")
                    append("pan_number","${request.panNumber}")
                    append("latitude","${request.latitude}")
                    append("longtitude","${request.longtitude}")

                    // A null file is skipped. A file whose path is null throws at the !! and ends
                    // in the catch block's generic error. A file whose MIME type cannot be found
                    // is quietly left out, while the other parts are still sent.
                    request.contactPersoncitizenshipFrontFile?.let { file ->
                        val fi = File(file.path!!)
                        // readBytes loads the whole file into memory, so the built form holds
                        // every attached document's bytes at once.
                        fi.getMimeType()?.let {
                            append(
                                "contact_person[citizenship_front_file]", fi.readBytes(), Headers.build {
                                    append(HttpHeaders.ContentType, it)
                                    append(HttpHeaders.ContentDisposition, "filename=\"${fi.name}\"")
                                })
                        }
                    }
                    request.contactPersoncitizenshipBackFile?.let { file ->
                        val fi = File(file.path!!)
                        fi.getMimeType()?.let {
                            append(
                                "contact_person[citizenship_back_file]", fi.readBytes(), Headers.build {
                                    append(HttpHeaders.ContentType, it)
                                    append(HttpHeaders.ContentDisposition, "filename=\"${fi.name}\"")
                                })
                        }
                    }
                    request.businessPanFile?.let { file ->
                        val fi = File(file.path!!)
                        fi.getMimeType()?.let {
                            append(
                                "pan_file", fi.readBytes(), Headers.build {
                                    append(HttpHeaders.ContentType, it)
                                    append(HttpHeaders.ContentDisposition, "filename=\"${fi.name}\"")
                                })
                        }
                    }
                    request.businessRegistrationFile?.let { file ->
                        val fi = File(file.path!!)
                        fi.getMimeType()?.let {
                            append(
                                "business_registration_file", fi.readBytes(), Headers.build {
                                    append(HttpHeaders.ContentType, it)
                                    append(HttpHeaders.ContentDisposition, "filename=\"${fi.name}\"")
                                })
                        }
                    }

                    // Registers the progress listener on the enclosing request builder. The
                    // callback receives the bytes sent so far and the total length, for example
                    // 51200 of 204800 once a quarter has gone out.
                    onUpload { bytesSentTotal: Long, contentLength: Long ->
                        callback(bytesSentTotal,contentLength)
                    }
                }))
            }
            // The body is parsed in the nested shape first, only to have a message for the failure
            // branches. It is read again below as the success type, and if either parse throws,
            // the catch returns the generic error.
            val res: DefaultResponse<DefaultResponse<CompanyCreateResponse>> = uploadResponse.body()
            val resInfo = uploadResponse.status
            // Only 200 and 201 count as success; any other 2xx status falls into the failure
            // branch.
            return when(resInfo) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    val response: DefaultResponse<CompanyCreateResponse> = uploadResponse.body()
                    AppResult.success(response)
                }
                else -> when(resInfo.value) {
                    // 401 alone maps to tokenExpired. Every other failure status, 4xx or 5xx
                    // alike, returns the server's message the same way.
                    401 -> AppResult.tokenExpired(res.message)
                    in 400..499 -> AppResult.error(res.message)
                    else -> AppResult.error(res.message)
                }
            }
        } catch (e: Exception) {
            // Network failures, null file paths and body parse errors all land here. The message
            // and the cause's message are logged, and the caller sees "Server error!!".
            AppLogger.log("exception ${e.message} ${e.cause?.message}")
            AppResult.error("Server error!!")
        }
    }

    /**
     * Uploads a batch of photos for one service, with the id placed in the URL path. All files
     * share the field name uploaded_images, so they go out as repeated parts.
     */
    suspend fun sendUploadServicePhotosRequest(
        context: Context,
        serviceAndProviderId: Long,
        request: UploadServicePhotoRequest,
        callback: (bytesSentTotal: Long, contentLength: Long) -> Unit
    ): AppResult<DefaultResponse<String>> {
        return try {
            AppLogger.log("your request : ${Json.encodeToString(UploadServicePhotoRequest.serializer(), request)}")
            val path = "sp/upload-service-photos/${serviceAndProviderId}/"
            val uploadResponse: HttpResponse = httpClient.post("$BASE_URL$path") {
                setBody(MultiPartFormDataContent(formData {
                    AppLogger.log("formdata api ${request.servicePhotoFiles?.size}")
                    // A null list sends an empty form. As in registration, a null path throws and
                    // a file without a MIME type is skipped.
                    request.servicePhotoFiles?.forEach { file ->
                        val fi = File(file.path!!)
                        fi.getMimeType()?.let {
                            append(
                                "uploaded_images", fi.readBytes(), Headers.build {
                                    append(HttpHeaders.ContentType, it)
                                    append(HttpHeaders.ContentDisposition, "filename=\"${fi.name}\"")
                                })
                        }
                    }

                    onUpload { bytesSentTotal: Long, contentLength: Long ->
                        callback(bytesSentTotal,contentLength)
                    }
                }))
            }
            val resInfo = uploadResponse.status
            return when(resInfo) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    val response: DefaultResponse<String> = uploadResponse.body()
                    AppResult.success(response)
                }
                else -> {
                    // Only an error body is read in the nested shape; a success body's data is a
                    // plain string.
                    val res: DefaultResponse<DefaultResponse<String>> = uploadResponse.body()
                    // Uses the same status split as the registration call: 401 gives tokenExpired
                    // and any other failure returns the server's message.
                    when(resInfo.value) {
                        401 -> AppResult.tokenExpired(res.message)
                        in 400..499 -> AppResult.error(res.message)
                        else -> AppResult.error(res.message)
                    }
                }
            }
        } catch (e: Exception) {
            AppLogger.log("exception ${e.message} ${e.cause?.message}")
            AppResult.error("Server error!!")
        }
    }

    /**
     * Adds or updates a service's inventories in one post. Each inventory is flattened into
     * indexed bracket keys, so the second inventory's first time slot becomes
     * inventories[1][custom_schedules][0][start_time].
     */
    suspend fun sendAddInventoriesRequest(
        inventory: AddBusinessServiceInventory,
        callback: (bytesSentTotal: Long, contentLength: Long) -> Unit
    ): AppResult<DefaultResponse<List<Int>>> {
        return try {
            AppLogger.log("your request : ${Json.encodeToString(AddBusinessServiceInventory.serializer(), inventory)}")
            val path = "sp/inventory/add_update_inventories/"
            val uploadResponse: HttpResponse = httpClient.post("$BASE_URL$path") {
                setBody(MultiPartFormDataContent(formData {
                    append("service_and_provider_id","${inventory.serviceAndProviderId}")
                    // A null inventories list throws here and is reported as the generic error. An
                    // empty list sends only service_and_provider_id.
                    inventory.inventories!!.forEachIndexed { index, addBusinessInventory ->

                        addBusinessInventory.inventoryId?.let {
                            // inventory_id is sent only when it is non-null; otherwise the entry
                            // carries no id key.
                            append("inventories[${index}][inventory_id]","${addBusinessInventory.inventoryId}")
                        }
                        // noTimeNeeded must be set. A null value throws here, before the check
                        // below, so that check only ever sees true or false.
                        append("inventories[${index}][no_time_needed]","${addBusinessInventory.noTimeNeeded!!}")
                        // Custom schedules are sent only when noTimeNeeded is false; with true,
                        // any timeSlots are dropped.
                        if(addBusinessInventory.noTimeNeeded == false) {
                            addBusinessInventory.timeSlots?.forEachIndexed { i, inventorySchedule ->
                                append("inventories[${index}][custom_schedules][$i][start_time]","${inventorySchedule.startTime}")
                                append("inventories[${index}][custom_schedules][$i][end_time]","${inventorySchedule.endTime}")
                            }
                        }
                        // The emptiness check leaves out every extra_pricings key when the list is
                        // null or empty. The safe call inside therefore only runs on a non-empty
                        // list.
                        if(!addBusinessInventory.extraPricingFactor.isNullOrEmpty()) {
                            addBusinessInventory.extraPricingFactor?.forEachIndexed { i, extraPricingFactor ->
                                append("inventories[${index}][extra_pricings][$i][name]","${extraPricingFactor.title}")
                                append("inventories[${index}][extra_pricings][$i][npr_price]","${extraPricingFactor.nprPrice}")
                                append("inventories[${index}][extra_pricings][$i][usd_price]","${extraPricingFactor.usdPrice}")
                            }
                        }

                        // These fields are required. A null service type, total, given number,
                        // allowance flag or capacity throws and aborts the whole upload with the
                        // generic error. category is sent as text even when it is null.
                        append("inventories[${index}][service_type_id]","${addBusinessInventory.serviceTypeId!!}")
                        append("inventories[${index}][category]","${addBusinessInventory.category}")
                        append("inventories[${index}][total_number]","${addBusinessInventory.totalNumber!!}")
                        append("inventories[${index}][given_number]","${addBusinessInventory.givenNumber!!}")
                        append("inventories[${index}][bulk_allowed]","${addBusinessInventory.bulkAllowed!!}")
                        append("inventories[${index}][individual_allowed]","${addBusinessInventory.individualAllowed!!}")
                        append("inventories[${index}][capacity]","${addBusinessInventory.capacity!!}")

                        // The optional category photo is attached per inventory under its indexed
                        // key. Its path is logged first, so a null path throws at that log line.
                        addBusinessInventory.categoryPhoto?.let { file ->
                            AppLogger.log("FILE PATH = ${file.path!!}")
                            val fi = File(file.path!!)
                            fi.getMimeType()?.let {
                                append(
                                    "inventories[${index}][category_photo]", fi.readBytes(), Headers.build {
                                        append(HttpHeaders.ContentType, it)
                                        append(HttpHeaders.ContentDisposition, "filename=\"${fi.name}\"")
                                    })
                            }
                        }

                    }

                    onUpload { bytesSentTotal: Long, contentLength: Long ->
                        callback(bytesSentTotal,contentLength)
                    }
                }))
            }

            val resInfo = uploadResponse.status
            return when(resInfo) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {
                    // The success body is parsed once for the log and again for the result; both
                    // times it is read as a list of integers.
                    AppLogger.log("STATUS SUCCESS = ${uploadResponse.body<DefaultResponse<List<Int>>>()}")
                    val response: DefaultResponse<List<Int>> = uploadResponse.body()
                    AppResult.success(response)
                }
                else -> {
                    // Unlike the other methods, the error body here is read as a flat
                    // DefaultResponse<String>.
                    val res: DefaultResponse<String> = uploadResponse.body()
                    // Statuses below 400 other than 200 and 201, such as 204 or a 3xx, reach the
                    // else branch. They get the generic message instead of the server's.
                    when(resInfo.value) {
                        401 -> AppResult.tokenExpired(res.message)
                        in 400..499 -> AppResult.error(res.message)
                        in 500..Int.MAX_VALUE -> AppResult.error(res.message)
                        else -> AppResult.error("Server error!!")
                    }
                }
            }

        } catch (e: Exception) {
            // Only the exception message is logged here, without its cause.
            AppLogger.log("your exception : ${e.message}")
            AppResult.error("Server error!!")
        }
    }

    /**
     * Changes the user's avatar by posting a single file part named avatar to users/auth/.
     */
    suspend fun sendChangeProfilePicRequest(
        context: Context,
        request: FileInfo?,
        callback: (bytesSentTotal: Long, contentLength: Long) -> Unit
    ): AppResult<DefaultResponse<String>> {
        return try {
            // The nullable serializer lets a null request be logged as null instead of failing.
            AppLogger.log("your request : ${Json.encodeToString(FileInfo.serializer().nullable, request)}")
            val path = "users/auth/"
            val uploadResponse: HttpResponse = httpClient.post("$BASE_URL$path") {
                setBody(MultiPartFormDataContent(formData {
                    // With a null request, or a file whose MIME type is unknown, the form is
                    // posted with no parts at all.
                    request?.let { file ->
                        val fi = File(file.path!!)
                        fi.getMimeType()?.let {
                            append(
                                "avatar", fi.readBytes(), Headers.build {
                                    append(HttpHeaders.ContentType, it)
                                    append(HttpHeaders.ContentDisposition, "filename=\"${fi.name}\"")
                                })
                        }
                    }

                    onUpload { bytesSentTotal: Long, contentLength: Long ->
                        callback(bytesSentTotal,contentLength)
                    }
                }))
            }
            val resInfo = uploadResponse.status
            return when(resInfo) {
                HttpStatusCode.OK, HttpStatusCode.Created -> {

                    val response: DefaultResponse<String> = uploadResponse.body()
                    AppResult.success(response)
                }
                else -> {
                    // Only an error body is read in the nested shape; a success body's data is a
                    // plain string.
                    val res: DefaultResponse<DefaultResponse<String>> = uploadResponse.body()
                    // Uses the same mapping as the photo upload: 401 gives tokenExpired and other
                    // failures return the server's message.
                    when(resInfo.value) {
                        401 -> AppResult.tokenExpired(res.message)
                        in 400..499 -> AppResult.error(res.message)
                        else -> AppResult.error(res.message)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure here, including an unreadable file or a null path, returns the generic
            // error.
            AppLogger.log("exception ${e.message} ${e.cause?.message}")
            AppResult.error("Server error!!")
        }
    }

}
