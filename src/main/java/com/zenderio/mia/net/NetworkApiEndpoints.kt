package com.zenderio.mia.net

import com.google.gson.JsonObject
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.EmptyModel
import com.zenderio.mia.models.ObjectModelArticle
import com.zenderio.mia.models.ObjectModelMessage
import com.zenderio.mia.models.ObjectModelQuizContestParticipation
import com.zenderio.mia.models.ObjectModelSearch
import com.zenderio.mia.models.ObjectModelToken
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.models.SubmitArticleResponse
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * Decorator over apiEndpoints. Each method forwards its arguments unchanged and wraps the returned
 * Call in NetworkBackendCall. Because of that wrapper, callers get HTTP errors and body-level
 * errors through onFailure. A 401 with TOKEN_EXPIRED is turned into a SessionExpiredEvent instead
 * of reaching the caller. An endpoint added here without the wrapper gets none of this handling.
 */
class NetworkApiEndpoints(val apiEndpoints: ApiEndpoints) : ApiEndpoints {

    override fun getTermsAndConditions(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getTermsAndConditions())
    }

    override fun getTermsAndConditionsVia(via: String?): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getTermsAndConditionsVia(via))
    }

    override fun updateSession(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.updateSession())
    }

    override fun putResetProfile(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.putResetProfile())
    }

    override fun deleteProfile(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.deleteProfile())
    }

    /**
     * offset and limit are forwarded exactly as given. Nothing here checks their range, so paging
     * bounds are left to the caller and the backend. The same holds for every paged method below.
     */
    override fun getNotifications(offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getNotifications(offset, limit))
    }

    override fun getSurvey(survey_id: String, extra: String?): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getSurvey(survey_id, extra))
    }

    override fun getSurveys(offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getSurveys(offset, limit))
    }

    override fun postSurvey(survey_id: String, survey: JsonObject): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.postSurvey(survey_id, survey))
    }

    override fun getFavorites(offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getFavorites(offset, limit))
    }

    override fun postFavorite(post_id: String): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.postFavorite(post_id))
    }

    override fun putUpdateDevice(deviceID: String, body: Map<*, *>?): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.putUpdateDevice(deviceID, body))
    }

    override fun getContests(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getContests())
    }

    override fun getContest(id: String, extra: String?): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getContest(id, extra))
    }

    override fun getParticipateContest(id: String): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getParticipateContest(id))
    }
    override fun getVouchers(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getVouchers())
    }

    override fun getVoucher(id: String, extra: String?): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getVoucher(id, extra))
    }

    override fun redeemVoucher(id: String): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.redeemVoucher(id))
    }
    
    override fun postRegisterDevice(body: Map<*, *>?): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.postRegisterDevice(body))
    }

    override fun getComments(article_id: String, offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getComments(article_id, offset, limit))
    }

    override fun postComment(article_id: String, body: Map<*, *>?): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.postComment(article_id, body))
    }

    override fun putEditComment(article_id: String, comment_id: String, text: String): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.putEditComment(article_id, comment_id, text))
    }

    override fun deleteComment(article_id: String, comment_id: String): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.deleteComment(article_id, comment_id))
    }

    override fun getEvents(offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getEvents(offset, limit))
    }

    override fun getEvents(what: String, offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getEvents(what, offset, limit))
    }

    override fun getMostReadArticleList(offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getMostReadArticleList(offset, limit))
    }

    override fun postLike(post_id: String): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.postLike(post_id))
    }

    override fun getCompanyInfo(user_code: String): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getCompanyInfo(user_code))
    }

    /**
     * This override only forwards values. The field and query names in the request come from what
     * apiEndpoints builds, not from the annotations repeated on these parameters.
     */
    override fun login(
        @Field("login_code") user_code: String,
        @Field("device_id") deviceId: String?,
        @Field("user_id") userId: String?
    ): Call<BackendResponse<ObjectModelToken>> {
        return NetworkBackendCall(apiEndpoints.login(user_code, deviceId, userId))
    }

    override fun ssoLogin(user_code: String, company_id: String): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.ssoLogin(user_code, company_id))
    }

    override fun logout(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.logout())
    }

    override fun refreshToken(token: String?): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.refreshToken(token))
    }

    override fun getSearch(@Query("text") text: String): Call<BackendResponse<List<ObjectModelSearch>>> {
        return NetworkBackendCall(apiEndpoints.getSearch(text))
    }

    override fun getSettings(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getSettings())
    }

    override fun getSettingCounts(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getSettingCounts())
    }

    override fun postTopic(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody?>?): Call<BackendResponse<SubmitArticleResponse>> {
         return NetworkBackendCall(apiEndpoints.postTopic(parts))
    }

    override fun getArticle(
        @Path("article_id") article_id: String,
        extra: String?
    ): Call<BackendResponse<ObjectModelArticle>> {
        return NetworkBackendCall(apiEndpoints.getArticle(article_id, extra))
    }

    override fun postPrivacyPolicyAccept( @PartMap params: Map<String, @JvmSuppressWildcards String> ): Call<BackendResponse<ObjectModelUserProfile>> {
        return NetworkBackendCall(apiEndpoints.postPrivacyPolicyAccept(params))
    }

    override fun postProfileMultipart( @PartMap params: Map<String, @JvmSuppressWildcards RequestBody> ): Call<BackendResponse<EmptyModel>> {
        return NetworkBackendCall(apiEndpoints.postProfileMultipart(params))
    }

    override fun postViaProfileMultipart( @PartMap params: Map<String, @JvmSuppressWildcards RequestBody> ): Call<BackendResponse<ObjectModelMessage>> {
        return NetworkBackendCall(apiEndpoints.postViaProfileMultipart(params))
    }

    override fun postClaimEmail( @Field("email") email: String ): Call<BackendResponse<ObjectModelMessage>> {
        return NetworkBackendCall(apiEndpoints.postClaimEmail(email))
    }

    override fun getProfile(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getProfile())
    }

    override fun getMealMenu(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getMealMenu())
    }

    override fun getPhonebook(offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getPhonebook(offset, limit))
    }

    override fun getPhonebookTimestamp(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getPhonebookTimestamp())
    }

    override fun getHomeArticleList(offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getHomeArticleList(offset, limit))
    }

    override fun getArticleList(category_route: String, offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getArticleList(category_route, offset, limit))
    }

    override fun getPushCategories(): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getPushCategories())
    }

    override fun getQuiz(quiz_id: String, extra: String?): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getQuiz(quiz_id, extra))
    }

    override fun getQuizzes(offset: Int, limit: Int): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.getQuizzes(offset, limit))
    }

    /**
     * Quiz posts are wrapped in UnwrappedNetworkBackendCall instead of NetworkBackendCall. The
     * body-error check and session-expiry mapping of NetworkBackendCall are not applied to them by
     * this class. Whatever handling they get comes from that wrapper.
     */
    override fun postQuiz(quiz_id: String, quiz: JsonObject): Call<Any?> {
        return UnwrappedNetworkBackendCall(apiEndpoints.postQuiz(quiz_id, quiz))
    }

    /**
     * Uses the same wrapper as postQuiz, so the note above applies here too.
     */
    override fun postQuizAnswer(
        quiz_id: String,
        question_id: String,
        answers: JsonObject
    ): Call<Any?> {
        return UnwrappedNetworkBackendCall(apiEndpoints.postQuizAnswer(quiz_id, question_id, answers))
    }

    /**
     * Unlike the quiz posts above, contest updates use the regular wrapper. A body-level error or
     * an expired token here is therefore handled as for the other endpoints.
     */
    override fun postUpdateContestUser(quiz_id: String, contestUser: ObjectModelQuizContestParticipation): Call<Any?> {
        return NetworkBackendCall(apiEndpoints.postUpdateContestUser(quiz_id, contestUser))
    }
}
