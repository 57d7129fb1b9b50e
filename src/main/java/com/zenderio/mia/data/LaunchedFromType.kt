package com.zenderio.mia.data

enum class LaunchedFromType {

    NOTIFICATION, MAIN_MENU, PROFILE_MENU, OTHER
}
