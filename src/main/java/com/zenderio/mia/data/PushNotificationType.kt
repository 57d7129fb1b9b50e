package com.zenderio.mia.data

import air.at.movea.dm.dmNews.R
import androidx.annotation.StringRes
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName

enum class PushNotificationType(val nameID: String, @param:StringRes private val mName: Int) {
    @Expose
    @SerializedName("article") ARTICLE("article", R.string.notification_small_title_article),
    @Expose
    @SerializedName("post") POST("post", R.string.notification_small_title_article),
    @Expose
    @SerializedName("voucher") VOUCHER("voucher", R.string.notification_small_title_offer),
    @Expose
    @SerializedName("quiz") QUIZ("quiz", R.string.notification_small_title_poll),
    @Expose
    @SerializedName("contest") CONTEST("contest", R.string.notification_small_title_offerContest),
    @Expose
    @SerializedName("survey") SURVEY("survey", R.string.notification_small_title_poll),
    @Expose
    @SerializedName("questionnaire") QUESTIONNAIRE("questionnaire", R.string.notification_small_title_poll),
    @Expose
    @SerializedName("event") EVENT("event", R.string.notification_small_title_article),
    /**
     * NONE is the fallback for getTypeForValue and fromModule.
     */
    NONE("none_invalid", R.string.app_name);

    companion object {

        /**
         * The match on nameID ignores case, so "Quiz" gives QUIZ. A null or unknown value gives
         * NONE.
         */
        fun getTypeForValue(value: String?): PushNotificationType {

            for (i in values().indices) {
                if (values()[i].nameID.equals(value, ignoreCase = true)) {
                    return values()[i]
                }
            }
            return NONE
        }
        /**
         * This is only a partial inverse of ModuleFeaturesType.fromNotification. ARTICLES_CONTENT
         * always gives ARTICLE, even though POST and EVENT also map to it there. Null gives NONE.
         */
        fun fromModule(index: ModuleFeaturesType?): PushNotificationType {
            return when (index) {

                ModuleFeaturesType.ARTICLES_CONTENT -> ARTICLE
                ModuleFeaturesType.VOUCHER -> VOUCHER
                ModuleFeaturesType.SURVEY -> SURVEY
                ModuleFeaturesType.CONTEST -> CONTEST
                ModuleFeaturesType.QUIZ -> QUIZ
                ModuleFeaturesType.EVENTS -> EVENT
                else -> NONE
            }
        }
    }
}
