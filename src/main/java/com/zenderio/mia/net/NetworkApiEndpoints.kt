/*
 * Decorates another ApiEndpoints: each method forwards its arguments unchanged to the same method
 * on apiEndpoints and returns that Retrofit Call inside a wrapper, so no request is sent until the
 * caller enqueues the returned object. Methods whose response type is a BackendResponse use
 * NetworkBackendCall, which on enqueue logs the request, turns HTTP errors and backend error
 * fields into failures, and reports expired sessions on the event bus. postQuiz and postQuizAnswer
 * return bare models and use UnwrappedNetworkBackendCall instead. NetworkBackendCall.execute
 * throws, so callers must go through enqueue.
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
import retrofit2.http.Field
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query

/**
 * apiEndpoints is the inner implementation that builds the requests, and this class only chooses
 * the wrapper. Because it implements the same interface, it can be used wherever an ApiEndpoints
 * is expected. A new interface method needs a matching override here that picks NetworkBackendCall
 * or UnwrappedNetworkBackendCall, depending on whether its body is a BackendResponse.
 */
class NetworkApiEndpoints(val apiEndpoints: ApiEndpoints) : ApiEndpoints {

    override fun getTermsAndConditions(): Call<BackendResponse<ObjectModelTerms>> {
        // Each invocation asks apiEndpoints for a new Call and wraps it, so every method returns a
        // fresh wrapper. A Retrofit Call can run only once, so a caller that wants to retry must
        // invoke the method again rather than enqueue the same object twice.
        return NetworkBackendCall(apiEndpoints.getTermsAndConditions())
    }

    override fun getTermsAndConditionsVia(via: String): Call<BackendResponse<ObjectModelTermsVia>> {
        return NetworkBackendCall(apiEndpoints.getTermsAndConditionsVia(via))
    }

    override fun updateSession(): Call<BackendResponse<EmptyModel>> {
        return NetworkBackendCall(apiEndpoints.updateSession())
    }

    override fun putResetProfile(): Call<BackendResponse<EmptyModel>> {
        return NetworkBackendCall(apiEndpoints.putResetProfile())
    }

    override fun deleteProfile(): Call<BackendResponse<EmptyModel>> {
        return NetworkBackendCall(apiEndpoints.deleteProfile())
    }

    /**
     * page and per_page are forwarded exactly as given. Nothing here checks their range, so paging
     * bounds are left to the caller and the backend. The same holds for every paged method below.
     */
    override fun getNotifications(page: Int, per_page: Int): Call<BackendResponse<List<ObjectModelNotification>>> {
        return NetworkBackendCall(apiEndpoints.getNotifications(page, per_page))
    }

    /**
     * extra is nullable and is forwarded as given, including null. getContest, getVoucher,
     * getArticle and getQuiz pass their extra the same way, and nothing here supplies a default.
     */
    override fun getSurvey(survey_id: String, extra: String?): Call<BackendResponse<ObjectModelSurvey>> {
        return NetworkBackendCall(apiEndpoints.getSurvey(survey_id, extra))
    }

    override fun getSurveys(page: Int, per_page: Int): Call<BackendResponse<List<ObjectModelSurvey>>> {
        return NetworkBackendCall(apiEndpoints.getSurveys(page, per_page))
    }

    override fun postSurvey(survey_id: String, survey: JsonObject): Call<BackendResponse<GlobalModel>> {
        return NetworkBackendCall(apiEndpoints.postSurvey(survey_id, survey))
    }

    override fun getFavorites(page: Int, per_page: Int): Call<BackendResponse<List<ObjectModelArticleListItem>>> {
        return NetworkBackendCall(apiEndpoints.getFavorites(page, per_page))
    }

    override fun postFavorite(post_id: String): Call<BackendResponse<ObjectModelFavorites>> {
        return NetworkBackendCall(apiEndpoints.postFavorite(post_id))
    }

    /**
     * deviceID and the body map go to apiEndpoints untouched, and no keys are added or checked
     * here, so the caller must supply every field the endpoint expects.
     */
    override fun putUpdateDevice(deviceID: String, body: Map<String, String>): Call<BackendResponse<EmptyModel>> {
        return NetworkBackendCall(apiEndpoints.putUpdateDevice(deviceID, body))
    }

    override fun getContests(): Call<BackendResponse<List<ObjectModelContest>>> {
        return NetworkBackendCall(apiEndpoints.getContests())
    }

    override fun getContest(id: String, extra: String?): Call<BackendResponse<ObjectModelContest>> {
        return NetworkBackendCall(apiEndpoints.getContest(id, extra))
    }

    /**
     * Despite the get prefix, this behaves like the other calls: a success carries a
     * BackendResponse of EmptyModel, so callers learn the outcome mainly from which callback runs.
     */
    override fun getParticipateContest(id: String): Call<BackendResponse<EmptyModel>> {
        return NetworkBackendCall(apiEndpoints.getParticipateContest(id))
    }
    override fun getVouchers(): Call<BackendResponse<List<ObjectModelVoucher>>> {
        return NetworkBackendCall(apiEndpoints.getVouchers())
    }

    override fun getVoucher(id: String, extra: String?): Call<BackendResponse<ObjectModelVoucher>> {
        return NetworkBackendCall(apiEndpoints.getVoucher(id, extra))
    }

    override fun redeemVoucher(id: String): Call<BackendResponse<EmptyModel>> {
        return NetworkBackendCall(apiEndpoints.redeemVoucher(id))
    }
    
    override fun postRegisterDevice(body: Map<String, @JvmSuppressWildcards RequestBody>): Call<BackendResponse<EmptyModel>> {
        return NetworkBackendCall(apiEndpoints.postRegisterDevice(body))
    }

    override fun getComments(article_id: String, page: Int, per_page: Int): Call<BackendResponse<List<ObjectModelComment>>> {
        return NetworkBackendCall(apiEndpoints.getComments(article_id, page, per_page))
    }

    override fun postComment(article_id: String, body: Map<String, @JvmSuppressWildcards RequestBody>): Call<BackendResponse<ObjectModelComment>> {
        return NetworkBackendCall(apiEndpoints.postComment(article_id, body))
    }

    override fun putEditComment(article_id: String, comment_id: String, text: String): Call<BackendResponse<ObjectModelComment>> {
        return NetworkBackendCall(apiEndpoints.putEditComment(article_id, comment_id, text))
    }

    /**
     * Unlike deleteProfile, the data type here is a raw ResponseBody rather than EmptyModel.
     * NetworkBackendCall's error-field check still applies, because the outer type is a
     * BackendResponse.
     */
    override fun deleteComment(article_id: String, comment_id: String): Call<BackendResponse<ResponseBody>> {
        return NetworkBackendCall(apiEndpoints.deleteComment(article_id, comment_id))
    }

    override fun getEvents(page: Int, per_page: Int): Call<BackendResponse<List<ObjectModelArticleListItem>>> {
        return NetworkBackendCall(apiEndpoints.getEvents(page, per_page))
    }

    override fun getEvents(what: String, page: Int, per_page: Int): Call<BackendResponse<List<ObjectModelArticleListItem>>> {
        return NetworkBackendCall(apiEndpoints.getEvents(what, page, per_page))
    }

    override fun getMostReadArticleList(page: Int, per_page: Int): Call<BackendResponse<List<ObjectModelArticleListItem>>> {
        return NetworkBackendCall(apiEndpoints.getMostReadArticleList(page, per_page))
    }

    override fun postLike(post_id: String): Call<BackendResponse<ObjectModelLikes>> {
        return NetworkBackendCall(apiEndpoints.postLike(post_id))
    }

    override fun getCompanyInfo(id: String): Call<BackendResponse<ObjectModelCompanyLogin>> {
        return NetworkBackendCall(apiEndpoints.getCompanyInfo(id))
    }

    override fun login(
        @Field("login_code") prefix: String,
        @Field("device_id") code: String,
        @Field("user_id") id: String?
    ): Call<BackendResponse<ObjectModelToken>> {
        return NetworkBackendCall(apiEndpoints.login(prefix, code, id))
    }

    override fun ssoLogin(ssoCode: String, companyId: String): Call<BackendResponse<ObjectModelToken>> {
        return NetworkBackendCall(apiEndpoints.ssoLogin(ssoCode, companyId))
    }

    override fun logout(): Call<BackendResponse<GlobalModel>> {
        return NetworkBackendCall(apiEndpoints.logout())
    }

    override fun refreshToken(id: String?): Call<BackendResponse<ObjectModelToken>> {
        return NetworkBackendCall(apiEndpoints.refreshToken(id))
    }

    /**
     * text is forwarded exactly as given; no trimming or empty check happens here, so an empty
     * search string is still passed on.
     */
    override fun getSearch(@Query("text") text: String): Call<BackendResponse<List<ObjectModelSearch>>> {
        return NetworkBackendCall(apiEndpoints.getSearch(text))
    }

    override fun getSettings(): Call<BackendResponse<ObjectModelSettings>> {
        return NetworkBackendCall(apiEndpoints.getSettings())
    }

    override fun getSettingCounts(): Call<BackendResponse<ObjectModelCounts>> {
        return NetworkBackendCall(apiEndpoints.getSettingCounts())
    }

    override fun postTopic(@PartMap parts: Map<String, @JvmSuppressWildcards RequestBody>): Call<BackendResponse<SubmitArticleResponse>> {
         return NetworkBackendCall(apiEndpoints.postTopic(parts))
    }

    override fun getArticle(
        @Path("article_id") article_id: String,
        extra: String?
    ): Call<BackendResponse<ObjectModelArticle>> {
        return NetworkBackendCall(apiEndpoints.getArticle(article_id, extra))
    }

    override fun postPrivacyPolicyAccept( @PartMap params: Map<String, String> ): Call<BackendResponse<ObjectModelUserProfile>> {
        return NetworkBackendCall(apiEndpoints.postPrivacyPolicyAccept(params))
    }

    /**
     * Map values may be null and are forwarded with the nulls still in place, since nothing here
     * filters them. postViaProfileMultipart below takes the same kind of map but returns an
     * ObjectModelMessage.
     */
    override fun postProfileMultipart( @PartMap params: Map<String, @JvmSuppressWildcards RequestBody?> ): Call<BackendResponse<EmptyModel>> {
        return NetworkBackendCall(apiEndpoints.postProfileMultipart(params))
    }

    override fun postViaProfileMultipart( @PartMap params: Map<String, @JvmSuppressWildcards RequestBody?> ): Call<BackendResponse<ObjectModelMessage>> {
        return NetworkBackendCall(apiEndpoints.postViaProfileMultipart(params))
    }

    override fun postClaimEmail( @Field("email") email: String ): Call<BackendResponse<ObjectModelMessage>> {
        return NetworkBackendCall(apiEndpoints.postClaimEmail(email))
    }

    override fun getProfile(): Call<BackendResponse<ObjectModelUserProfile>> {
        return NetworkBackendCall(apiEndpoints.getProfile())
    }

    override fun getMealMenu(): Call<BackendResponse<ObjectModelMealMenu>> {
        return NetworkBackendCall(apiEndpoints.getMealMenu())
    }

    /**
     * Although this call is paged, its data is one ObjectModelPhonebook object rather than a list
     * like the other paged calls.
     */
    override fun getPhonebook(page: Int, per_page: Int): Call<BackendResponse<ObjectModelPhonebook>> {
        return NetworkBackendCall(apiEndpoints.getPhonebook(page, per_page))
    }

    override fun getPhonebookTimestamp(): Call<BackendResponse<ObjectModelPhonebookTimestamp>> {
        return NetworkBackendCall(apiEndpoints.getPhonebookTimestamp())
    }

    override fun getHomeArticleList(page: Int, per_page: Int): Call<BackendResponse<List<ObjectModelArticleListItem>>> {
        return NetworkBackendCall(apiEndpoints.getHomeArticleList(page, per_page))
    }

    override fun getArticleList(category_route: String, page: Int, per_page: Int): Call<BackendResponse<List<ObjectModelArticleListItem>>> {
        return NetworkBackendCall(apiEndpoints.getArticleList(category_route, page, per_page))
    }

    override fun getPushCategories(): Call<BackendResponse<List<ObjectModelPushCategory>>> {
        return NetworkBackendCall(apiEndpoints.getPushCategories())
    }

    override fun getQuiz(quiz_id: String, extra: String?): Call<BackendResponse<ObjectModelSurvey>> {
        return NetworkBackendCall(apiEndpoints.getQuiz(quiz_id, extra))
    }

    override fun getQuizzes(page: Int, per_page: Int): Call<BackendResponse<List<ObjectModelSurvey>>> {
        return NetworkBackendCall(apiEndpoints.getQuizzes(page, per_page))
    }

    /**
     * The result type is a bare ObjectModelQuizResult, not a BackendResponse, so
     * NetworkBackendCall cannot be used here. Its onResponse casts each body to BackendResponse to
     * read the error field, and that cast would fail for this body.
     */
    override fun postQuiz(quiz_id: String, quiz: JsonObject): Call<ObjectModelQuizResult> {
        return UnwrappedNetworkBackendCall(apiEndpoints.postQuiz(quiz_id, quiz))
    }

    override fun postQuizAnswer(
        quiz_id: String,
        question_id: String,
        answers: JsonObject
    ): Call<ObjectModelQuizQuestionResult> {
        // As with postQuiz, the answer result comes back unwrapped, so it uses the unwrapped call
        // type and does not pass through NetworkBackendCall.
        return UnwrappedNetworkBackendCall(apiEndpoints.postQuizAnswer(quiz_id, question_id, answers))
    }

    /**
     * Although this call is quiz-related, its response is a BackendResponse, so it takes the
     * normal NetworkBackendCall path with its error checks.
     */
    override fun postUpdateContestUser(quiz_id: String, contestUser: ObjectModelQuizContestParticipation): Call<BackendResponse<EmptyModel>> {
        return NetworkBackendCall(apiEndpoints.postUpdateContestUser(quiz_id, contestUser))
    }
}
