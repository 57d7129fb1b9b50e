/*
 * Routes a login web view's result back into the app: on a successful result it reads the returned
 * code and passes it straight to the login fragment in the container if one is showing, otherwise
 * to the caller's callback to keep for later.
 */
package com.zenderio.mia

import air.at.movea.dm.dmNews.R

import android.app.Activity
import android.content.Intent

import androidx.appcompat.app.AppCompatActivity

import com.zenderio.mia.models.ActivityLoginCodeHandler
import com.zenderio.mia.ui.LoginWebViewActivity
import com.zenderio.mia.ui.fragments.DmLoginFragment

class ActivityLoginCodeHandlerImpl : ActivityLoginCodeHandler {
    override fun handleLoginIntent(
        intent: Intent?,
        activity: AppCompatActivity,
        resultCode: Int,
        setPendingLoginCode: (String) -> Unit
    ) {
        // Cancelled results or a null intent are ignored, so neither the fragment nor the callback
        // is called.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            val code = intent.getStringExtra(LoginWebViewActivity.INTENT_RESULT) ?: ""
            val currentFragment = activity.supportFragmentManager.findFragmentById(R.id.fragment_container)
            
            when (currentFragment) {
                is DmLoginFragment -> {
                    currentFragment.validateAndLoginUser(code)
                }
                else -> {
                    setPendingLoginCode(code)
                }
            }
        }
    }
}
