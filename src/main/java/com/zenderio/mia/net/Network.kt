package com.zenderio.mia.net

import android.graphics.Bitmap
import android.os.Build
import android.os.Handler
import android.os.Looper
import com.google.gson.GsonBuilder
import com.zenderio.mia.application.AppClass
import com.zenderio.mia.models.ObjectModelSubmitArticle
import com.zenderio.mia.utils.config
import com.zenderio.mia.utils.sessionManager
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.io.ByteArrayOutputStream

/**
 * The app's one client of the backend. API, api and getAPI() are the same endpoints, wrapped in
 * NetworkApiEndpoints; they follow NetworkConstants.getBASE_URL(), read on each access.
 * Every request carries what the app stores for the backend: the token as "Authorization: Bearer",
 * and X-Device-Id, X-Session-Id, X-Session-Duration, X-User-Id, X-Company-Id when known.
 */
object Network {

    @get:JvmName("getAPIEndpoints")
    val API: ApiEndpoints
        get() = endpoints()

    val api: ApiEndpoints
        get() = API

    fun getAPI(): ApiEndpoints = API

    private var baseUrl: String? = null
    private var current: ApiEndpoints? = null

    @Synchronized
    private fun endpoints(): ApiEndpoints {
        val url = NetworkConstants.INSTANCE.getBASE_URL()
        val built = current
        if (built != null && url == baseUrl) return built

        val gson = GsonBuilder()
            .excludeFieldsWithoutExposeAnnotation()
            .registerTypeAdapter(Boolean::class.javaObjectType, BooleanTypeAdapter())
            .registerTypeAdapter(Boolean::class.javaPrimitiveType, BooleanTypeAdapter())
            .create()
        val client = OkHttpClient.Builder().build()
        val retrofit = Retrofit.Builder()
            .baseUrl(url)
            // The headers are read when a call is made, not later on OkHttp's thread, so a session
            // ended right after its upload call still goes with that call.
            .callFactory { request -> client.newCall(withHeaders(request)) }
            .addConverterFactory(GsonConverterFactory.create(gson))
            // Every caller touches views in its callback, so replies are handed to the main thread.
            .callbackExecutor { Handler(Looper.getMainLooper()).post(it) }
            .build()

        return NetworkApiEndpoints(retrofit.create(ApiEndpoints::class.java)).also {
            baseUrl = url
            current = it
        }
    }

    private fun withHeaders(request: Request): Request {
        val builder = request.newBuilder().header("Accept", "application/json")
        fun put(name: String, value: String?) {
            if (value.valid()) builder.header(name, value!!)
        }
        put("Authorization", config.token.takeIf { it.valid() }?.let { "Bearer $it" })
        put("X-Device-Id", AppClass.deviceID)
        if (sessionManager.isSessionValid) {
            put("X-Session-Id", sessionManager.sessionID)
            put("X-Session-Duration", sessionManager.sessionDuration.toString())
        }
        put("X-User-Id", config.userId)
        put("X-Company-Id", config.companyId)
        return builder.build()
    }

    private val TEXT = "text/plain".toMediaType()

    internal fun text(value: String) = value.toRequestBody(TEXT)

    /**
     * Adds a JPEG file part; its key carries the file name, as multipart file parts need one.
     */
    internal fun putImage(parts: MutableMap<String, RequestBody>, name: String, bitmap: Bitmap) {
        val bytes = ByteArrayOutputStream()
        bitmap.compress(Bitmap.CompressFormat.JPEG, 90, bytes)
        parts["$name\"; filename=\"$name.jpg"] = bytes.toByteArray().toRequestBody("image/jpeg".toMediaType())
    }

    fun createPostCommentRequest(text: String): Map<String, RequestBody> = mapOf("body" to text(text))

    fun createPrivacyPolicyRequest(privacyPolicyId: String): Map<String, String> =
        mapOf("privacy_policy_id" to privacyPolicyId)

    /**
     * Parts of a suggested topic; unset fields are left out, the image goes as a file.
     */
    fun createPostArticleRequest(article: ObjectModelSubmitArticle): Map<String, RequestBody> {
        val parts = LinkedHashMap<String, RequestBody>()
        article.title?.let { parts["title"] = text(it) }
        article.text?.let { parts["text"] = text(it) }
        article.firstName?.let { parts["first_name"] = text(it) }
        article.lastName?.let { parts["last_name"] = text(it) }
        article.department?.let { parts["department"] = text(it) }
        article.branch?.let { parts["branch"] = text(it) }
        article.image?.let { putImage(parts, "image", it) }
        return parts
    }

    /**
     * Describes this device to the backend at login.
     */
    fun createRegisterDeviceRequest(): Map<String, RequestBody> = linkedMapOf(
        "device_id" to text(AppClass.deviceID),
        "platform" to text("android"),
        "os_version" to text(Build.VERSION.RELEASE ?: ""),
        "model" to text(Build.MODEL ?: ""),
        "app_version" to text(config.appVersionCode.toString())
    )

    fun createUpdateDeviceRequest(playerId: String): Map<String, String> = mapOf("player_id" to playerId)
}
