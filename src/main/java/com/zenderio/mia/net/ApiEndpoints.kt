/*
 * Describes the backend's device API as a Retrofit service interface: Retrofit builds the
 * implementation, and each method only returns a Call that sends nothing until it is executed or
 * enqueued. Path segments, query strings, form fields, multipart parts and JSON bodies are filled
 * from the method arguments. Every response except the quiz submit and the per-question check is
 * decoded into a BackendResponse wrapper around the model type. Paged lists share the page and
 * per-page query names, and Kotlin fills in the defaults declared here at the call site, so
 * Retrofit always receives concrete numbers.
 */
package com.zenderio.mia.net

import com.google.gson.JsonObject
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.EmptyModel
import com.zenderio.mia.models.GlobalModel
import com.zenderio.mia.models.ObjectModelArticle
import com.zenderio.mia.models.ObjectModelArticleListItem
import com.zenderio.mia.models.ObjectModelComment
import com.zenderio.mia.models.ObjectModelCompanyLogin
import com.zenderio.mia.models.ObjectModelContest
import com.zenderio.mia.models.ObjectModelCounts
import com.zenderio.mia.models.ObjectModelFavorites
import com.zenderio.mia.models.ObjectModelLikes
import com.zenderio.mia.models.ObjectModelMealMenu
import com.zenderio.mia.models.ObjectModelMessage
import com.zenderio.mia.models.ObjectModelNotification
import com.zenderio.mia.models.ObjectModelPhonebook
import com.zenderio.mia.models.ObjectModelPhonebookTimestamp
import com.zenderio.mia.models.ObjectModelPushCategory
import com.zenderio.mia.models.ObjectModelQuizContestParticipation
import com.zenderio.mia.models.ObjectModelQuizQuestionResult
import com.zenderio.mia.models.ObjectModelQuizResult
import com.zenderio.mia.models.ObjectModelSearch
import com.zenderio.mia.models.ObjectModelSettings
import com.zenderio.mia.models.ObjectModelSurvey
import com.zenderio.mia.models.ObjectModelTerms
import com.zenderio.mia.models.ObjectModelTermsVia
import com.zenderio.mia.models.ObjectModelToken
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.models.ObjectModelVoucher
import com.zenderio.mia.models.SubmitArticleResponse
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FieldMap
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.PUT
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Paths that begin with a slash resolve against the host root of the base URL. The few without one
 * (profile, sessions, menus, contacts and some terms endpoints) resolve relative to the base URL's
 * path, so the two forms reach the same place only when the base URL has no path segment.
 */
interface ApiEndpoints {

    /**
     * This overload has no defaults, so callers must pass both paging values; the overload below
     * adds an event type segment and defaults to the first page of ten.
     */
    @GET("/device/api/v1/posts/events")
    fun getEvents(@Query("page") page: Int,
                  @Query("per-page") per_page: Int)
            : Call<BackendResponse<List<ObjectModelArticleListItem>>>

    @GET("/device/api/v1/posts/events/{what}")
    fun getEvents(@Path("what") type: String,
                  @Query("page") page: Int = 1,
                  @Query("per-page") per_page: Int = 10)
            : Call<BackendResponse<List<ObjectModelArticleListItem>>>

    @GET("/device/api/v1/posts/favourites")
    fun getFavorites(@Query("page") page: Int = 1,
                     @Query("per-page") per_page: Int = 10)
            : Call<BackendResponse<List<ObjectModelArticleListItem>>>

    @GET("/device/api/v1/questionnaires/quizzes")
    fun getQuizzes(@Query("page") page: Int = 1,
                   @Query("per-page") per_page: Int = 10)
            : Call<BackendResponse<List<ObjectModelSurvey>>>

    /**
     * "from-notification" is left out of the query when null.
     */
    @GET("/device/api/v1/questionnaires/quizzes/{quiz_id}")
    fun getQuiz(@Path("quiz_id") quiz_id: String,
                @Query("from-notification") notification: String?)
            : Call<BackendResponse<ObjectModelSurvey>>

    /**
     * Returns the quiz result model directly rather than inside BackendResponse, so callers read
     * its fields straight from the decoded body; the JsonObject goes out as the JSON request body.
     */
    @POST("/device/api/v1/questionnaires/quizzes/{quiz_id}/submit")
    fun postQuiz(@Path("quiz_id") id: String, @Body body: JsonObject)
            : Call<ObjectModelQuizResult>

    /**
     * Checks the answer to a single question of the quiz, again decoded without the
     * BackendResponse wrapper.
     */
    @POST("/device/api/v1/questionnaires/quizzes/{quiz_id}/questions/{question_id}/check")
    fun postQuizAnswer(@Path("quiz_id") quiz_id: String,
                       @Path("question_id") question_id: String,
                       @Body body: JsonObject)
            : Call<ObjectModelQuizQuestionResult>

    @GET("/device/api/v1/posts/{article_id}/comments")
    fun getComments(@Path("article_id") post_id: String,
                    @Query("page") page: Int = 1,
                    @Query("per-page") per_page: Int = 10)
            : Call<BackendResponse<List<ObjectModelComment>>>

    /**
     * Kotlin would otherwise declare the map's value type as a wildcard, which Retrofit rejects in
     * parameter types; each map key becomes the name of one part.
     */
    @Multipart
    @POST("/device/api/v1/posts/{article_id}/comments")
    fun postComment(@Path("article_id") post_id: String, @PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>)
            : Call<BackendResponse<ObjectModelComment>>

    @DELETE("/device/api/v1/posts/{article_id}/comments/{comment_id}")
    fun deleteComment(@Path("article_id") post_id: String, @Path("comment_id") comment_id: String)
            : Call<BackendResponse<ResponseBody>>

    /**
     * The new comment text is sent as the single form field "body", while both the article id and
     * the comment id go into the path.
     */
    @FormUrlEncoded
    @PUT("/device/api/v1/posts/{article_id}/comments/{comment_id}")
    fun putEditComment(@Path("article_id") post_id: String,
                       @Path("comment_id") comment_id: String,
                       @Field("body") body: String)
            : Call<BackendResponse<ObjectModelComment>>

    @GET("/device/api/v1/posts/{article_id}")
    fun getArticle(@Path("article_id") id: String,
                   @Query("from-notification") notification: String?)
            : Call<BackendResponse<ObjectModelArticle>>

    @GET("/device/api/v1/posts/articles/most-read")
    fun getMostReadArticleList(@Query("page") page: Int = 1,
                               @Query("per-page") per_page: Int = 10)
            : Call<BackendResponse<List<ObjectModelArticleListItem>>>

    @GET("/device/api/v1/posts/articles/search")
    fun getSearch(@Query("text") text: String)
            : Call<BackendResponse<List<ObjectModelSearch>>>

    @GET("/device/api/v1/questionnaires/surveys")
    fun getSurveys(@Query("page") page: Int = 1,
                   @Query("per-page") per_page: Int = 10)
            : Call<BackendResponse<List<ObjectModelSurvey>>>

    @GET("/device/api/v1/questionnaires/surveys/{survey_id}")
    fun getSurvey(@Path("survey_id") id: String,
                  @Query("from-notification") notification: String?)
            : Call<BackendResponse<ObjectModelSurvey>>

    /**
     * Unlike the quiz submit, the survey submit is decoded inside BackendResponse, with a
     * GlobalModel payload.
     */
    @POST("/device/api/v1/questionnaires/surveys/{survey_id}/submit")
    fun postSurvey(@Path("survey_id") id: String, @Body body: JsonObject)
            : Call<BackendResponse<GlobalModel>>

    @GET("device/api/v1/profile")
    fun getProfile(): retrofit2.Call<BackendResponse<ObjectModelUserProfile>>

    /**
     * The prefix argument is sent as the form field "code" and the code argument as "password".
     * Left at their defaults, both go out as empty strings, while a null user id leaves that field
     * out of the form.
     */
    @FormUrlEncoded
    @POST("/device/api/v1/login")
    fun login(@Field("code") prefix: String = "",
              @Field("password") code: String = "",
              @Field("user_id") id: String? = null)
            : Call<BackendResponse<ObjectModelToken>>

    @POST("/device/api/v1/sign-out")
    fun logout()
            : Call<BackendResponse<GlobalModel>>

    /**
     * A null id sends the renew request without a user_id field, following the same null rule as
     * login.
     */
    @FormUrlEncoded
    @POST("/device/api/v1/renew-token")
    fun refreshToken(@Field("user_id") id: String?)
            : Call<BackendResponse<ObjectModelToken>>

    /**
     * Shares the profile path with getProfile and the posts below, so the HTTP verb alone selects
     * between fetching, deleting and updating.
     */
    @DELETE("device/api/v1/profile")
    fun deleteProfile()
            : Call<BackendResponse<EmptyModel>>

    @PUT("device/api/v1/profile/reset")
    fun putResetProfile()
            : Call<BackendResponse<EmptyModel>>

    /**
     * Three methods post to this same profile path: this multipart form, a JSON map for accepting
     * the privacy policy, and a second multipart form that expects a message model back instead of
     * an empty one.
     */
    @Multipart
    @POST("device/api/v1/profile")
    fun postProfileMultipart(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody?>)
            : retrofit2.Call<BackendResponse<EmptyModel>>

    /**
     * Unlike the multipart posts to the same path, the map is serialized as a JSON object by the
     * Retrofit converter, and the response is decoded as the full user profile.
     */
    @POST("device/api/v1/profile")
    fun postPrivacyPolicyAccept(@Body body: Map<String, String>)
            : retrofit2.Call<BackendResponse<ObjectModelUserProfile>>

    @Multipart
    @POST("/device/api/v1/suggest-topic")
    fun postTopic(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>)
            : Call<BackendResponse<SubmitArticleResponse>>

    @FormUrlEncoded
    @POST("device/api/v1/profile/claim-email")
    fun postClaimEmail(@Field("email") email: String)
            : Call<BackendResponse<ObjectModelMessage>>

    @Multipart
    @POST("device/api/v1/profile")
    fun postViaProfileMultipart(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody?>)
            : retrofit2.Call<BackendResponse<ObjectModelMessage>>

    @GET("/device/api/v1/vouchers")
    fun getVouchers()
            : Call<BackendResponse<List<ObjectModelVoucher>>>

    @GET("/device/api/v1/vouchers/{id}")
    fun getVoucher(@Path("id") id: String,
                   @Query("from-notification") notification: String?)
            : Call<BackendResponse<ObjectModelVoucher>>

    /**
     * Redeeming uses a PUT with no body, so the voucher is identified only by the path id.
     */
    @PUT("/device/api/v1/vouchers/{id}/redeem")
    fun redeemVoucher(@Path("id") id: String)
            : Call<BackendResponse<EmptyModel>>

    @GET("/device/api/v1/notifications")
    fun getNotifications(@Query("page") page: Int = 1,
                         @Query("per-page") per_page: Int = 10)
            : Call<BackendResponse<List<ObjectModelNotification>>>

    @GET("/device/api/v1/contests")
    fun getContests()
            : Call<BackendResponse<List<ObjectModelContest>>>

    @GET("/device/api/v1/contests/{id}")
    fun getContest(@Path("id") id: String,
                   @Query("from-notification") notification: String?)
            : Call<BackendResponse<ObjectModelContest>>

    /**
     * Although it performs an action, this is a GET with no body, and its answer carries only an
     * empty model.
     */
    @GET("/device/api/v1/contests/{id}/participate")
    fun getParticipateContest(@Path("id") id: String)
            : Call<BackendResponse<EmptyModel>>

    /**
     * Although named post, this is sent as a PUT, and the participation model is serialized as the
     * JSON body by the converter.
     */
    @PUT("/device/api/v1/questionnaires/quizzes/{quiz_id}/update-contest-user")
    fun postUpdateContestUser(@Path("quiz_id") id: String,
                              @Body body: ObjectModelQuizContestParticipation)
            : Call<BackendResponse<EmptyModel>>

    @GET("/device/api/v1/settings")
    fun getSettings()
            : Call<BackendResponse<ObjectModelSettings>>

    @GET("/device/api/v1/settings/counts")
    fun getSettingCounts()
            : Call<BackendResponse<ObjectModelCounts>>

    @GET("/device/api/v1/categories/{slug}/articles")
    fun getArticleList(
            @Path("slug") category: String = "",
            @Query("page") page: Int = 1,
            @Query("per-page") per_page: Int = 10
    ): Call<BackendResponse<List<ObjectModelArticleListItem>>>

    @GET("/device/api/v1/categories")
    fun getPushCategories(
    ): Call<BackendResponse<List<ObjectModelPushCategory>>>

    @POST("device/api/v1/sessions")
    fun updateSession(
    ): Call<BackendResponse<EmptyModel>>

    @GET("device/api/v1/menus")
    fun getMealMenu(
    ): Call<BackendResponse<ObjectModelMealMenu>>

    /**
     * The include_surveys and include_quizzes flags are fixed in the path string, and Retrofit
     * appends page and per-page after them, so every request carries all four query parameters.
     */
    @GET("/device/api/v1/posts/articles?include_surveys=1&include_quizzes=1")
    fun getHomeArticleList(@Query("page") page: Int = 1,
                           @Query("per-page") per_page: Int = 10)
            : Call<BackendResponse<List<ObjectModelArticleListItem>>>

    /**
     * Sent as a GET to the article's like toggle path despite its name, and decoded as the like
     * model.
     */
    @GET("/device/api/v1/posts/{article_id}/likes/toggle")
    fun postLike(@Path("article_id") post_id: String)
            : Call<BackendResponse<ObjectModelLikes>>

    /**
     * Works like postLike, using the favourites toggle path and the favorites model.
     */
    @GET("/device/api/v1/posts/{article_id}/favourites/toggle")
    fun postFavorite(@Path("article_id") post_id: String)
            : Call<BackendResponse<ObjectModelFavorites>>

    @GET("device/api/v1/terms-and-conditions")
    fun getTermsAndConditions()
            : retrofit2.Call<BackendResponse<ObjectModelTerms>>

    /**
     * Unlike the other lists, per-page defaults to 50000000, so a call left at its defaults
     * requests the contacts as one page of up to that many entries.
     */
    @GET("device/api/v1/contacts")
    fun getPhonebook(@Query("page") page: Int = 1,
                     @Query("per-page") per_page: Int = 50000000)
            : retrofit2.Call<BackendResponse<ObjectModelPhonebook>>

    @GET("device/api/v1/contacts/last-import-date")
    fun getPhonebookTimestamp()
            : retrofit2.Call<BackendResponse<ObjectModelPhonebookTimestamp>>

    /**
     * Registration sends its fields as multipart parts named by the map keys, while the update
     * below sends form fields to the device's own path.
     */
    @Multipart
    @POST("/device/api/v1/devices/register")
    fun postRegisterDevice(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>)
            : retrofit2.Call<BackendResponse<EmptyModel>>

    /**
     * Each map entry becomes one form-encoded field.
     */
    @FormUrlEncoded
    @PUT("/device/api/v1/devices/{device_id}")
    fun putUpdateDevice(@Path("device_id") id: String,
                        @FieldMap fields: Map<String, String>)
            : retrofit2.Call<BackendResponse<EmptyModel>>

    @GET("/device/api/v1/companies/{company_id}")
    fun getCompanyInfo(@Path("company_id") id: String)
            : retrofit2.Call<BackendResponse<ObjectModelCompanyLogin>>

    /**
     * Shares the login path with login but sends the sso_code and company_id fields instead of
     * code and password, and decodes the same token model.
     */
    @FormUrlEncoded
    @POST("/device/api/v1/login")
    fun ssoLogin(@Field("sso_code") ssoCode: String,
                 @Field("company_id") companyId: String)
            : retrofit2.Call<BackendResponse<ObjectModelToken>>

    /**
     * Fetches the terms for one company by path id, decoded into the Via terms model rather than
     * the general terms that getTermsAndConditions returns.
     */
    @GET("device/api/v1/companies/{companyId}/terms-and-conditions")
    fun getTermsAndConditionsVia(@Path("companyId") id: String)
            : retrofit2.Call<BackendResponse<ObjectModelTermsVia>>

}
