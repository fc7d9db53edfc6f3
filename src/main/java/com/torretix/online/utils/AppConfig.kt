package com.torretix.online.utils

import android.content.Context
import android.telephony.TelephonyManager
import com.torretix.online.CommonApp
import com.torretix.online.bean.model.Student

/**
 * Tells the app's builds apart by their application id, and gives the logged-in student.
 */
object AppConfig {
    const val ADULT_APP_ID = "com.torretix.adult"
    const val CN_APP_ID = "com.torretix.cn"
    const val CN_ADULT_APP_ID = "com.torretix.cnadult"
    const val CAMPUS_TOP_APP_ID = "com.torretix.campustop"
    const val CN_CAMPUS_TOP_APP_ID = "com.torretix.cncampustop"
    const val QQ_ENGLISH_APP_ID = "com.torretix.qqenglish"
    const val CPMN_APP_ID = "com.torretix.cpmn"
    const val CPBR_APP_ID = "com.torretix.cpbr"

    private val appId: String
        get() = CommonApp.getInstance().packageName

    /** The logged-in student, or null before login. */
    val student: Student?
        get() = if (TokenUtils.hasToken()) SettingUtils.getStudent() else null

    val isAdultApp: Boolean
        get() = appId == ADULT_APP_ID

    val isCNApp: Boolean
        get() = appId == CN_APP_ID

    val isCnAdultApp: Boolean
        get() = appId == CN_ADULT_APP_ID

    val isCnAdultOrCNApp: Boolean
        get() = isCnAdultApp || isCNApp

    val isCampusTopApp: Boolean
        get() = appId == CAMPUS_TOP_APP_ID || isCnCampusTop

    val isCnCampusTop: Boolean
        get() = appId == CN_CAMPUS_TOP_APP_ID

    val isQQEnglishApp: Boolean
        get() = appId == QQ_ENGLISH_APP_ID

    val isCpmnOrCpbr: Boolean
        get() = appId == CPMN_APP_ID || appId == CPBR_APP_ID

    /** A phone whose SIM is from the Philippines or Brazil. */
    fun isCpmnOrCpbrForSim(context: Context?): Boolean {
        val telephony = context?.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager ?: return false
        return telephony.simCountryIso?.lowercase() in setOf("ph", "br")
    }

    /** Whether a finished lesson asks for a review (not in the campus builds). */
    fun needShowReviewPage(): Boolean = !isCampusTopApp

    /** Puts the app in the logged-in student's language. */
    fun settingLang(context: Context?) {
        if (context != null) {
            MultiLanguageUtils.settingStudentLocale(context)
        }
    }
}
