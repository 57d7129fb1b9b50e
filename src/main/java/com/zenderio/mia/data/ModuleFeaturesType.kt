package com.zenderio.mia.data

/**
 * moduleName and moduleRoute are var, so a change is seen everywhere the constant is used.
 * backendTypeValue is set only for SURVEY and QUIZ.
 */
enum class ModuleFeaturesType(var moduleName: String, var moduleRoute: String, val backendTypeValue: String? = null) {


    VOUCHER("Vouchers", "vouchers"),
    CONTEST("Contests", "contests"),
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

    UNKNOWN("MIA_TYPE_UNKNOWN", "UNKNOWN_ROUTE");

    companion object {

        /**
         * This matches moduleName (not moduleRoute) ignoring case, so "quizzes" gives QUIZ. A null
         * or unmatched name gives UNKNOWN.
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
         * EVENT maps to ARTICLES_CONTENT, not EVENTS. This is therefore not the inverse of
         * PushNotificationType.fromModule, which maps EVENTS to EVENT. QUESTIONNAIRE folds into
         * SURVEY.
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
         * The when is exhaustive, so a new ActionMenuItemType entry will not compile until it is
         * mapped here.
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
         * Only three profile items have a module. All other items give UNKNOWN.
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
     * SURVEY and QUIZ count as article lists and also as questionnaires.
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
