/*
 * Holds the app's enums in one object; most of them tie each constant to resource ids or to a
 * string the backend sends. The annotated ones are read from JSON by Gson through their
 * SerializedName strings. Others are looked up from strings by companion finders, which fall back
 * to DEFAULT, UNKNOWN or NONE instead of failing. ModuleFeaturesType sits in the middle: its
 * companion converts push notification types, action menu items and profile menu items to it, and
 * PushNotificationType.fromModule maps part of it back. Resource strings come through the
 * application context, in some enums on each read and in others once, when the constants are
 * created.
 */
package com.zenderio.mia.data

import air.at.movea.dm.dmNews.BuildConfig
import air.at.movea.dm.dmNews.R
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.google.gson.annotations.Expose
import com.google.gson.annotations.SerializedName
import com.zenderio.mia.application.AppClass
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

/**
 * The app's enums, one holder for all of them.
 */
object Enums {

    /**
     * Every constant here has a branch in ModuleFeaturesType.fromUserActionMenu, whose when has no
     * else, so a new constant needs a branch there before the code compiles.
     */
    enum class ActionMenuItemType(@DrawableRes val iconRes: Int) {

        ACTION_ITEM_SUBMIT_STORY(R.drawable.write_article_button),
        ACTION_ITEM_PROFILE(R.drawable.profile_button),
        ACTION_ITEM_CALENDAR(R.drawable.calendar_button),
        ACTION_ITEM_BOOKMARKS(R.drawable.favorite_button),
        ACTION_ITEM_PUSH_NOTIFICATIONS(R.drawable.notifications_button)
    }

    enum class AlertDialogButton {

        BUTTON_POSITIVE, BUTTON_NEUTRAL, BUTTON_NEGATIVE, DIALOG_DISMISS
    }

    /**
     * The app's alert dialogs: title, text and button texts as string resources; a button without
     * a text (0) is not shown. The strings are looked up on every read.
     */
    enum class AlertDialogCode(
        @StringRes private val titleRes: Int,
        @StringRes private val textRes: Int,
        @StringRes private val positiveButtonRes: Int,
        @StringRes private val negativeButtonRes: Int = 0,
        @StringRes private val neutralButtonRes: Int = 0
    ) {
        DIALOG_NO_INTERNET(R.string.dialog_no_internet_title, R.string.dialog_no_internet_text, R.string.dialog_button_ok),
        DIALOG_ERROR_GENERAL(R.string.dialog_error_general_title, R.string.dialog_error_general_text, R.string.dialog_button_ok),
        DIALOG_ACCEPT_AGB(R.string.dialog_accept_agb_title, R.string.dialog_accept_agb_text, R.string.dialog_button_ok),
        DIALOG_ACCEPT_PRIVACY(R.string.dialog_accept_privacy_title, R.string.dialog_accept_privacy_text, R.string.dialog_button_ok),
        DIALOG_LOGIN_MISSING(R.string.dialog_login_missing_title, R.string.dialog_login_missing_text, R.string.dialog_button_ok),
        DIALOG_LOGIN_WRONG_CODE(R.string.dialog_login_wrong_code_title, R.string.dialog_login_wrong_code_text, R.string.dialog_button_ok),
        /**
         * This constant passes four resources, so positiveButton and negativeButton are texts,
         * while neutralButton, left at its default 0, reads null; constants with three resources
         * have only the positive button.
         */
        DIALOG_ERROR_TRY_AGAIN(R.string.dialog_error_try_again_title, R.string.dialog_error_try_again_text, R.string.dialog_button_try_again, R.string.dialog_button_later),
        DIALOG_LOGOUT(R.string.dialog_logout_title, R.string.dialog_logout_text, R.string.dialog_button_logout, R.string.dialog_button_cancel),
        DIALOG_RESET_PROFILE(R.string.dialog_reset_profile_title, R.string.dialog_reset_profile_text, R.string.dialog_button_delete, R.string.dialog_button_cancel),
        DIALOG_SUBMIT_ARTICLE(R.string.dialog_submit_article_title, R.string.dialog_submit_article_text, R.string.dialog_button_ok),
        DIALOG_USE_COUPON(R.string.dialog_use_coupon_title, R.string.dialog_use_coupon_text, R.string.dialog_button_redeem, R.string.dialog_button_cancel),
        DIALOG_CONTEST(R.string.dialog_contest_title, R.string.dialog_contest_text, R.string.dialog_button_ok),
        DIALOG_NOTIFICATION(R.string.dialog_notification_title, R.string.dialog_notification_text, R.string.dialog_button_settings, R.string.dialog_button_cancel),
        DIALOG_DELETE_COMMENT(R.string.dialog_delete_comment_title, R.string.dialog_delete_comment_text, R.string.dialog_button_delete, R.string.dialog_button_cancel);

        /**
         * Each constant passes a title and a text resource, so these two are non-null; they are
         * resolved through applicationContext on each access, not stored.
         */
        val title: String get() = applicationContext.getString(titleRes)
        val text: String get() = applicationContext.getString(textRes)
        val positiveButton: String? get() = optionalString(positiveButtonRes)
        val negativeButton: String? get() = optionalString(negativeButtonRes)
        val neutralButton: String? get() = optionalString(neutralButtonRes)

        /**
         * Android resource ids are never 0, so 0 is free to mean that the button has no text.
         */
        private fun optionalString(@StringRes res: Int): String? = if (res == 0) null else applicationContext.getString(res)
    }

    /**
     * Gson reads item_type through these SerializedName strings, so "gallery" becomes
     * ARTICLE_ITEM_GALLERY; a string not listed gives null, as with the other annotated enums
     * here.
     */
    enum class ArticleItemType {

        @Expose
        @SerializedName("paragraph") ARTICLE_ITEM_TEXT,
        @Expose
        @SerializedName("gallery") ARTICLE_ITEM_GALLERY,
        @Expose
        @SerializedName("link") ARTICLE_ITEM_DEEPLINK,
        @Expose
        @SerializedName("post_file") ARTICLE_ITEM_POST_FILE
    }

    enum class ArticleSocialButtons {

        BUTTON_LIKES, BUTTON_COMMENTS, BUTTON_BOOKMARKS
    }

    /**
     * Gson reads these from "category" or "module", not from the constant names.
     */
    enum class CategoryType {

        @Expose
        @SerializedName("category") ARTICLE,
        @Expose
        @SerializedName("module") MODULE
    }

    /**
     * Ties a company id to its launcher activity, app icon and notification icon;
     * launcherClassName is built when the enum is first used, so applicationContext must be ready
     * before then.
     */
    enum class CompanyLauncherData(val id: String, @StringRes private val launcherClassIdRes: Int, @DrawableRes val iconRes: Int,
        @DrawableRes val notificationIconRes: Int) {
        DEFAULT("", R.string.launcher_activity_default, R.mipmap.ic_launcher, R.drawable.mia_default_notification_icon),
        KlinikumWelsGrieskirchen("318c196e-2a19-40cb-aa81-9d370f52b05a", R.string.launcher_activity_klinikum_wels, R.mipmap.ic_launcher_kwg_round, R.drawable.klinikum_wels_notification_icon),
        SalzburgStadt("03770b81-8c46-40c9-b76c-db817d10a774", R.string.launcher_activity_salzburg_stadt, R.mipmap.ic_launcher_salzburg_stadt_round, R.drawable.stadt_salzburg_notification_icon),
        PVA("2f4f4484-9df5-4488-9d46-b2615418a588", R.string.launcher_activity_pva, R.mipmap.ic_launcher_pva_round, R.drawable.pva_notification_icon),
        Hilfswerk("039293da-2406-45be-8023-0c70446b0fba", R.string.launcher_activity_hilfswerk, R.mipmap.ic_launcher_hilfswerk_round, R.drawable.hilfswerk_notification_icon);

        // Fully qualified launcher class name, built from the package without the ".test" suffix
        val launcherClassName: String = BuildConfig.APPLICATION_ID.replace(".test", "", ignoreCase = false) + applicationContext.getString(launcherClassIdRes)


        companion object {

            // Returns DEFAULT both when valid() rejects the id and when no constant has it; the
            // match is exact and case-sensitive, so an id in a different case falls back to
            // DEFAULT.
            fun fromId(id: String?): CompanyLauncherData {
                if (!id.valid()) return DEFAULT

                values().forEach {
                    if (it.id == id) return it
                }

                return DEFAULT
            }
        }
    }

    enum class GalleryItemType {
        @Expose
        @SerializedName("image") IMAGE,
        @Expose
        @SerializedName("video") VIDEO
    }

    enum class LaunchedFromType {

        NOTIFICATION, MAIN_MENU, PROFILE_MENU, OTHER
    }

    /**
     * Only one format is listed, so getMediaTypeFromUrl recognises PDF links and nothing else.
     */
    enum class MediaItemType(val fileFormat: String) {
        MEDIA_ITEM_PDF("pdf");

        companion object {
            fun getMediaTypeFromUrl(url: String?): MediaItemType? {
                // substringAfterLast gives the whole string when there is no dot. Example:
                // "files/report.PDF" gives "PDF", which matches "pdf" ignoring case, so
                // MEDIA_ITEM_PDF; "report.pdf?v=2" gives "pdf?v=2" and so null.
                val ext = url?.substringAfterLast(".")

                if (ext != null) {
                    values().forEach {
                        if (it.fileFormat.equals(ext, ignoreCase = true)) {
                            return it
                        }
                    }
                }

                return null
            }
        }
    }

    /**
     * moduleName and moduleRoute are var on shared enum constants, so any assignment changes them
     * for the whole process; backendTypeValue is set only for SURVEY and QUIZ and is null
     * elsewhere.
     */
    enum class ModuleFeaturesType(var moduleName: String, var moduleRoute: String, val backendTypeValue: String? = null) {


        VOUCHER("Vouchers", "vouchers"),
        CONTEST("Contests", "contests"),
        /**
         * The backendTypeValue strings "survey" and "quiz" are what
         * ObjectModelArticleListItem.categoryType compares its type string with, and what it
         * writes back.
         */
        SURVEY("Surveys", "survey", "survey"),
        QUIZ("Quizzes", "quizzes", "quiz"),
        MOST_READ_ARTICLES("Most Read Articles", "most-read-articles"),
        NOTIFICATIONS("Push Notifications", "push-notifications"),
        PUSH_CATEGORIES("Benachrichtigungen", "push-categories"),
        EVENTS("Events", "events"),
        LIKES("Likes", "likes"),
        COMMENTS("Comments", "comments"),
        LOCATIONS("Locations", "locations"),
        CHAT("Chat", "chat"),

        ARTICLES_HOME("MIA_TYPE_ARTICLES_HOME", "articles-home"),
        ARTICLES_MENU("MIA_TYPE_ARTICLES_MENU", "articles-menu"),
        ARTICLES_CONTENT("MIA_TYPE_ARTICLES_CONTENT", "articles-CONTENT"),
        FAVORITES("MIA_TYPE_FAVORITES", "favorites"),
        PROFILE("MIA_TYPE_PROFILE", "profile"),
        SUBMIT_ARTICLE("MIA_TYPE_SUBMIT_ARTICLE", "submit-topic"),
        PHONEBOOK("Phone book", "contacts"),
        MEAL_MENU("Lunch plan", "menus"),

        /**
         * Fallback of type(), fromNotification and fromProfileMenu.
         */
        UNKNOWN("MIA_TYPE_UNKNOWN", "UNKNOWN_ROUTE");

        companion object {

            /**
             * Finds the first constant whose moduleName equals typeName ignoring case; a null or
             * unmatched name gives UNKNOWN. Example: "quizzes" gives QUIZ, while "quiz", its
             * backendTypeValue, gives UNKNOWN.
             */
            fun type(typeName: String?): ModuleFeaturesType {
                for (i in 0 until values().size) {
                    if (values()[i].moduleName.equals(typeName, ignoreCase = true)) {
                        return values()[i]
                    }
                }

                return UNKNOWN
            }

            /**
             * The when covers every PushNotificationType plus null and has no else, so a new
             * notification type must get a branch here. EVENT opens ARTICLES_CONTENT, not EVENTS,
             * and POST and QUESTIONNAIRE fold into ARTICLES_CONTENT and SURVEY.
             */
            fun fromNotification(type: PushNotificationType?): ModuleFeaturesType {
                return when (type) {
                    PushNotificationType.EVENT,
                    PushNotificationType.ARTICLE, PushNotificationType.POST -> ARTICLES_CONTENT
                    PushNotificationType.VOUCHER -> VOUCHER
                    PushNotificationType.SURVEY,
                    PushNotificationType.QUESTIONNAIRE -> SURVEY
                    PushNotificationType.CONTEST -> CONTEST
                    PushNotificationType.QUIZ -> QUIZ

                    PushNotificationType.NONE, null -> UNKNOWN
                }
            }

            /**
             * Covers all five action items with no else, so a new ActionMenuItemType stops the
             * build until it is mapped here.
             */
            fun fromUserActionMenu(item: ActionMenuItemType): ModuleFeaturesType {
                return when (item) {
                    ActionMenuItemType.ACTION_ITEM_PUSH_NOTIFICATIONS -> NOTIFICATIONS
                    ActionMenuItemType.ACTION_ITEM_BOOKMARKS -> FAVORITES
                    ActionMenuItemType.ACTION_ITEM_CALENDAR -> EVENTS
                    ActionMenuItemType.ACTION_ITEM_PROFILE -> PROFILE
                    ActionMenuItemType.ACTION_ITEM_SUBMIT_STORY -> SUBMIT_ARTICLE
                }
            }

            /**
             * Only the notification, favourites and calendar entries are mapped; the other seven
             * ProfileMenuItemType constants, such as MENU_LOGOUT, give UNKNOWN.
             */
            fun fromProfileMenu(item: ProfileMenuItemType): ModuleFeaturesType {
                return when (item) {
                    ProfileMenuItemType.MENU_NOTIFICATION -> NOTIFICATIONS
                    ProfileMenuItemType.MENU_FAVORITES -> FAVORITES
                    ProfileMenuItemType.MENU_CALENDAR -> EVENTS
                    else -> UNKNOWN
                }
            }
        }

        /**
         * SURVEY and QUIZ count as article lists as well as questionnaires, so both properties are
         * true for them.
         */
        val isArticleList: Boolean get() = when (this) {
            ARTICLES_MENU, ARTICLES_HOME, MOST_READ_ARTICLES, SURVEY, QUIZ, FAVORITES, NOTIFICATIONS -> true
            else -> false
        }

        val isQuestionnaire: Boolean get() = when (this) {
            SURVEY, QUIZ -> true
            else -> false
        }
    }

    /**
     * The constructor parameters are plain parameters, not properties. title and buttonPositive
     * are read from resources once, when the enum class is initialised, and keep that value unless
     * code in the module assigns them through the internal setters.
     */
    enum class ProfileEditDialogType(titleRes: Int, buttonPositiveRes: Int) {

        EDIT_FIRSTNAME(R.string.profile_input_firstname_title, R.string.button_next),
        EDIT_LASTNAME(R.string.profile_input_lastname_title, R.string.button_ok),
        EDIT_PHONE(R.string.profile_input_phone_title, R.string.button_ok);

        /**
         * AppClass.appContext must be set before any constant is first used, since all three
         * constants are created together.
         */
        var title: String = AppClass.appContext.resources.getString(titleRes)
            internal set

        var buttonPositive: String = AppClass.appContext.resources.getString(buttonPositiveRes)
            internal set
    }

    enum class ProfileMenuItemType(@DrawableRes val iconRes: Int, @StringRes val textRes: Int, @ColorRes val countColorRes: Int) {

        MENU_NOTIFICATION(R.drawable.notifications_button, R.string.profile_menu_notifications, R.color.miaRedMain),
        MENU_FAVORITES(R.drawable.favorite_button, R.string.profile_menu_favorites, R.color.backgroundGrayStrong),
        MENU_CALENDAR(R.drawable.calendar_button, R.string.profile_menu_calendar, R.color.backgroundGrayStrong),
        MENU_SETTINGS(R.drawable.icon_edit, R.string.profile_menu_edit, R.color.backgroundGrayStrong),
        MENU_CATEGORIES(R.drawable.notifications_button, R.string.profile_menu_push_categories, R.color.backgroundGrayStrong),
        MENU_TERMS(R.drawable.icon_terms, R.string.profile_menu_terms, R.color.backgroundGrayStrong),
        MENU_PRIVACY(R.drawable.icon_privacy, R.string.profile_menu_privacy, R.color.backgroundGrayStrong),
        MENU_LOGOUT(R.drawable.icon_logout, R.string.profile_menu_logout, R.color.backgroundGrayStrong),
        MENU_DELETE_PROFILE(R.drawable.delete_profile, R.string.profile_menu_deleteProfile, R.color.backgroundGrayStrong),
        MENU_DELETE_PROFILE_VIA(R.drawable.delete_profile, R.string.profile_menu_delete_profile_via, R.color.miaRedMain);

        /**
         * Unlike the two strings of ProfileEditDialogType, text and countColor are resolved on
         * each access.
         */
        val text: String get() = AppClass.appContext.resources.getString(textRes)

        val countColor: Int get() = AppClass.appContext.resources.getColor(countColorRes)
    }

    /**
     * nameID repeats the SerializedName string of each annotated constant, so getTypeForValue and
     * Gson accept the same spellings, though getTypeForValue also ignores case.
     */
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
         * Carries no SerializedName; it is the fallback of getTypeForValue and fromModule.
         */
        NONE("none_invalid", R.string.app_name);

        companion object {

            /**
             * Example: "Survey" matches nameID "survey" ignoring case and gives SURVEY; null or an
             * unknown value gives NONE.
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
             * Six modules map to a type and every other module maps to NONE. ARTICLES_CONTENT
             * becomes ARTICLE, so POST and QUESTIONNAIRE are not restored. EVENTS gives EVENT,
             * although fromNotification(EVENT) gives ARTICLES_CONTENT.
             */
            fun fromModule(module: ModuleFeaturesType?): PushNotificationType {
                return when (module) {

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
}
