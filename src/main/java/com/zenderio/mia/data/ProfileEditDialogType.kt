package com.zenderio.mia.data

import air.at.movea.dm.dmNews.R
import com.zenderio.mia.application.AppClass

/**
 * title and buttonPositive are resolved once, at enum load, not on each read. AppClass.appContext
 * must be set before first use.
 */
enum class ProfileEditDialogType(titleRes: Int, buttonPositiveRes: Int) {

    EDIT_FIRSTNAME(R.string.profile_input_firstname_title, R.string.button_next),
    EDIT_LASTNAME(R.string.profile_input_lastname_title, R.string.button_ok),
    EDIT_PHONE(R.string.profile_input_phone_title, R.string.button_ok);

    var title: String = AppClass.appContext.resources.getString(titleRes)
        internal set

    var buttonPositive: String = AppClass.appContext.resources.getString(buttonPositiveRes)
        internal set
}
