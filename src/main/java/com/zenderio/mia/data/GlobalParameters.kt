/*
 * Holds app-wide colors and font paths read from the application's resources. Each value is loaded
 * once, when the object is first accessed, so AppClass.appContext must already be set by then.
 * COLOR_MIA_DEFAULT is different: its getter reads the company color again on every access.
 */
package com.zenderio.mia.data

import air.at.movea.dm.dmNews.R
import com.zenderio.mia.application.AppClass

object GlobalParameters {
    val COLOR_WHITE = AppClass.appContext.resources.getColor(R.color.textColorWhite)
    val COLOR_BLACK = AppClass.appContext.resources.getColor(R.color.textColorDark)
    val COLOR_GRAY = AppClass.appContext.resources.getColor(R.color.textColorGray)
    private val COLOR_PRIMARY_BLUE =
        AppClass.appContext.resources.getColor(R.color.miaBlueHighlight)
    val COLOR_MIA_DEFAULT_RED = AppClass.appContext.resources.getColor(R.color.miaRedMain)
    private val COLOR_BACKGROUND_DARK =
        AppClass.appContext.resources.getColor(R.color.backgroundDark)
    private val COLOR_BACKGROUND_WHITE =
        AppClass.appContext.resources.getColor(R.color.backgroundWhite)
    val COLOR_BLACK_SHADOW =
        AppClass.appContext.resources.getColor(R.color.itemShadeMore)

    val COLOR_MIA_DEFAULT: Int
        get() {
            // Falls back to the red resource color when the settings data, its company or the
            // company color is null.
            return AppClass.settingsData?.company?.companyColor ?: COLOR_MIA_DEFAULT_RED
        }


    val FONT_PATH_REGULAR =
        AppClass.appContext.getString(R.string.fontPathCalibriRegular)
    val FONT_PATH_H1 = AppClass.appContext.getString(R.string.fontPathAleoBold)
    val FONT_PATH_H2 = AppClass.appContext.getString(R.string.fontPathCalibriBold)
}
