package com.zenderio.mia.data

import air.at.movea.dm.dmNews.BuildConfig
import air.at.movea.dm.dmNews.R
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.zenderio.toolkit.kotlin.Utils.extensions.getApplicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.valid

/**
 * Every entry builds launcherClassName from the application context when the enum class first
 * loads, so that context must exist before any entry is touched.
 */
enum class CompanyLauncherData(val id: String, @StringRes private val launcherClassIdRes: Int, @DrawableRes val iconRes: Int,
    @DrawableRes val notificationIconRes: Int) {
    DEFAULT("", R.string.launcher_activity_default, R.mipmap.ic_launcher, R.drawable.mia_default_notification_icon),
    KlinikumWelsGrieskirchen("318c196e-2a19-40cb-aa81-9d370f52b05a", R.string.launcher_activity_klinikum_wels, R.mipmap.ic_launcher_kwg_round, R.drawable.klinikum_wels_notification_icon),
    SalzburgStadt("03770b81-8c46-40c9-b76c-db817d10a774", R.string.launcher_activity_salzburg_stadt, R.mipmap.ic_launcher_salzburg_stadt_round, R.drawable.stadt_salzburg_notification_icon),
    PVA("2f4f4484-9df5-4488-9d46-b2615418a588", R.string.launcher_activity_pva, R.mipmap.ic_launcher_pva_round, R.drawable.pva_notification_icon),
    Hilfswerk("039293da-2406-45be-8023-0c70446b0fba", R.string.launcher_activity_hilfswerk, R.mipmap.ic_launcher_hilfswerk_round, R.drawable.hilfswerk_notification_icon);

    // Fully qualified launcher class name, built from the package without the ".test" suffix
    val launcherClassName: String = BuildConfig.APPLICATION_ID.replace(".test", "", ignoreCase = false) + getApplicationContext().getString(launcherClassIdRes)


    companion object {

        fun fromId(id: String?): CompanyLauncherData {
            // Ids that fail valid(), including null, return DEFAULT without scanning.
            if (!id.valid()) return DEFAULT

            // This is an exact, case-sensitive match on id. An id that matches no entry also falls
            // back to DEFAULT.
            values().forEach {
                if (it.id == id) return it
            }

            return DEFAULT
        }
    }
}
