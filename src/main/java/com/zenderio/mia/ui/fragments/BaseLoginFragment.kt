/*
 * Runs the shared login flow for subclass screens: it restores and saves the terms and privacy
 * checkboxes, turns two text views into tappable links, checks the prerequisites, then sends the
 * login code over the network. On any delivered response, the subclass's loginSuccess picks the
 * next step. proceedWithPrivacyPolicy posts the acceptance and, whether that succeeds or fails,
 * calls proceedWithStart. That stores the token expiry, saves the code and runs the initial server
 * calls before telling the listener that the user logged in. The progress dialog shown in doLogin
 * stays up through this chain and is hidden at each place the chain ends.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R
import android.graphics.Color
import android.graphics.Typeface
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.TextView
import com.zenderio.mia.data.Enums.AlertDialogCode
import com.zenderio.mia.data.GlobalParameters
import com.zenderio.mia.databinding.LoginScreenBinding
import com.zenderio.mia.models.BackendResponse
import com.zenderio.mia.models.NetworkErrorType
import com.zenderio.mia.models.ObjectModelUserProfile
import com.zenderio.mia.models.ObjectModelToken
import com.zenderio.mia.net.Analytics
import com.zenderio.mia.net.InitialServerCall
import com.zenderio.mia.net.Network
import com.zenderio.mia.net.NetworkErrorException
import com.zenderio.mia.ui.elements.AlertDialogHolder
import com.zenderio.mia.utils.Listeners
import com.zenderio.mia.utils.LogUtil
import com.zenderio.mia.utils.config
import com.zenderio.mia.utils.loginPassword
import com.zenderio.toolkit.kotlin.Utils.extensions.applicationContext
import com.zenderio.toolkit.kotlin.Utils.extensions.isOnline
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

abstract class BaseLoginFragment : GlobalFragment<LoginScreenBinding>(LoginScreenBinding::inflate) {

    /**
     * Back navigation in onBackPressed depends on this object's validity and its confirmed flag.
     */
    protected val companyCode = CompanyCode()
    /**
     * Only setActionListener can set this, and every call through it is null-safe: with no
     * listener the screen still works, but it opens no links and reports no login.
     */
    internal var mActionListener: Listeners.OnLoginScreenActionListener? = null
        private set

    /**
     * Holds a code handed in through setLoginCode before the view exists, so that onViewCreated
     * can submit it once the bindings are ready.
     */
    private var pendingLoginCode: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // applyState runs while these restored values are in place; initTermsAndPrivacy then sets
        // both boxes again from config.
        if (savedInstanceState != null) {
            viewBinding!!.cbTerms.isChecked = savedInstanceState.getBoolean("accepted_terms")
            viewBinding!!.cbPrivacy.isChecked = savedInstanceState.getBoolean("accepted_privacy")
        }

        applyState()
        initTermsAndPrivacy()
        initLoginActions()
        Analytics.trackScreen("login")

        // Only a non-blank code starts an automatic login; for null, null == false is false, so
        // nothing is sent.
        if (pendingLoginCode?.isBlank() == false)
            validateAndLoginUser(pendingLoginCode)
    }

    /**
     * Both checkbox click handlers write the box's checked state into config, so acceptance
     * carries over to later visits and to proceedWithStart.
     */
    protected open fun initTermsAndPrivacy() {
        setSpan(
            viewBinding!!.tvTerms,
            getString(R.string.login_acceptTerms_title),
            getString(R.string.login_acceptTerms_terms)
        ) { mActionListener?.openTermsAndConditions() }
        setSpan(
            viewBinding!!.tvPrivacy,
            getString(R.string.login_acceptPrivacy_title),
            getString(R.string.login_acceptPrivacy_privacy)
        ) { mActionListener?.openPrivacyPolicy() }

        viewBinding!!.cbPrivacy.isChecked = config.privacyAccepts
        viewBinding!!.cbPrivacy.setOnClickListener {
            viewBinding!!.cbPrivacy.isChecked = !viewBinding!!.cbPrivacy.isChecked
            config.privacyAccepts = viewBinding!!.cbPrivacy.isChecked
        }

        viewBinding!!.cbTerms.isChecked = config.termsAccepts
        viewBinding!!.cbTerms.setOnClickListener {
            viewBinding!!.cbTerms.isChecked = !viewBinding!!.cbTerms.isChecked
            config.termsAccepts = viewBinding!!.cbTerms.isChecked
        }
    }

    abstract fun applyState()

    abstract fun initLoginActions()

    /**
     * Checks terms, then privacy, then connectivity, and shows the dialog only for the first that
     * fails; with both boxes unchecked the user sees just the terms dialog.
     */
    protected fun validateLoginPrerequisites(): Boolean {
        return when {
            !viewBinding!!.cbTerms.isChecked -> {
                AlertDialogHolder.show(activity, AlertDialogCode.DIALOG_ACCEPT_AGB, null)
                false
            }

            !viewBinding!!.cbPrivacy.isChecked -> {
                AlertDialogHolder.show(activity, AlertDialogCode.DIALOG_ACCEPT_PRIVACY, null)
                false
            }

            !applicationContext.isOnline() -> {
                AlertDialogHolder.show(activity, AlertDialogCode.DIALOG_NO_INTERNET, null)
                false
            }

            else -> true
        }
    }

    /**
     * Prerequisites are checked before the code, so an empty code with terms unchecked shows the
     * terms dialog, not the missing-login one.
     */
    fun validateAndLoginUser(code: String?) {
        if (!validateLoginPrerequisites())
            return

        when {
            code.valid() -> doLogin(code!!)
            else ->
                AlertDialogHolder.show(activity, AlertDialogCode.DIALOG_LOGIN_MISSING, null)
        }
    }

    /**
     * Stores the checkbox states under the same keys that onViewCreated reads back.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putBoolean("accepted_terms", viewBinding!!.cbTerms.isChecked)
        outState.putBoolean("accepted_privacy", viewBinding!!.cbPrivacy.isChecked)
    }

    /**
     * Shows progress before the request is queued; it is hidden later by loginFailed or at the end
     * of the success chain.
     */
    protected open fun doLogin(code: String) {
        try {
            showDialogProgress()

            Network.api.login(code, loginPassword).enqueue(object : Callback<BackendResponse<ObjectModelToken>> {
                override fun onResponse(
                    call: Call<BackendResponse<ObjectModelToken>>?,
                    response: Response<BackendResponse<ObjectModelToken>>?
                ) {
                    // Every delivered response goes to loginSuccess, even one with a null body, so
                    // the token passed on may be null.
                    val tokenResponse = response?.body()?.data
                    loginSuccess(code, tokenResponse)
                }

                override fun onFailure(call: Call<BackendResponse<ObjectModelToken>>?, t: Throwable?) {
                    loginFailed(t)
                }
            })
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    abstract fun loginSuccess(code: String, tokenResponse: ObjectModelToken?)

    abstract fun savePassword(code: String)

    /**
     * Only a NetworkErrorException of type wrong credentials clears the stored password and
     * company login and logs out. Any other throwable, including null, gets the general error
     * dialog. The support contact is shown when the error response has one.
     */
    protected fun loginFailed(t: Throwable?) {
        hideDialogProgress()

        val ex = t as? NetworkErrorException
        val errorResponse = ex?.errorResponse
        if (ex != null && errorResponse?.errorType == NetworkErrorType.WRONG_CREDENTIALS) {
            AlertDialogHolder.show(
                activity,
                AlertDialogCode.DIALOG_LOGIN_WRONG_CODE,
                errorResponse?.supportContact,
                null
            )

            config.apply {
                password = null
                companyLogin = null
                logout()
            }
        } else {
            AlertDialogHolder.show(
                activity,
                AlertDialogCode.DIALOG_ERROR_GENERAL,
                errorResponse?.supportContact,
                null
            )
        }

        LogUtil.log("LOGIN Error", "${t?.message}\n\n")

        t?.printStackTrace()
    }

    /**
     * Expects the progress dialog to be showing. With no stored policy id it hides progress, asks
     * the user to accept privacy and stops the chain. The post's result is ignored, because both
     * callbacks go on to proceedWithStart.
     */
    protected fun proceedWithPrivacyPolicy(
        code: String,
        tokenResponse: ObjectModelToken?
    ) {
        val policyId = config.privacyPolicyId

        if (!policyId.valid()) {
            hideDialogProgress()
            AlertDialogHolder.show(activity, AlertDialogCode.DIALOG_ACCEPT_PRIVACY, null)

            return
        }

        Network.api.postPrivacyPolicyAccept(Network.createPrivacyPolicyRequest(policyId!!))
            .enqueue(object : Callback<BackendResponse<ObjectModelUserProfile>> {
                override fun onResponse(call: Call<BackendResponse<ObjectModelUserProfile>>, response: Response<BackendResponse<ObjectModelUserProfile>>) {
                    proceedWithStart(code, tokenResponse)
                }

                override fun onFailure(call: Call<BackendResponse<ObjectModelUserProfile>>, t: Throwable) {
                    proceedWithStart(code, tokenResponse)
                }
            })
    }

    private fun proceedWithStart(
        code: String,
        tokenResponse: ObjectModelToken?
    ) {
        // expires_at is read as seconds and stored as milliseconds; for example, 1000 becomes
        // 1000000, and a missing token stores 0.
        config.tokenExpiration = (tokenResponse?.expires_at ?: 0L) * 1000L
        // Both acceptances are recorded as given, since the login could only get here past the
        // checkbox checks.
        config.termsAccepts = true
        config.privacyAccepts = true
        savePassword(code)

        InitialServerCall.initialCalls(object : Listeners.InitialServerCallListener {
            override fun onError(message: String) {
                LogUtil.log("LOGIN Error", "$message\n\n")

                hideDialogProgress()
                AlertDialogHolder.show(activity, AlertDialogCode.DIALOG_ERROR_GENERAL, null)
            }

            // The listener is told about the login before progress is hidden.
            override fun onSuccess() {
                mActionListener?.onUserLogin()
                hideDialogProgress()
            }
        })
    }

    /**
     * Applies a clickable span and a 1.2x size span to the first place the anchor appears in the
     * text. For "Accept the terms" with the anchor "terms", both spans cover indices 11 to 16. The
     * link draws white in the H2 font with no underline.
     */
    private fun setSpan(
        tv: TextView,
        textWithLink: String,
        linkAnchorText: String,
        action: () -> Unit
    ) {
        // The typeface is loaded from assets once per call and captured by updateDrawState, not
        // loaded again each time the text is drawn.
        val typeface =
            Typeface.createFromAsset(applicationContext.assets, GlobalParameters.FONT_PATH_H2)
        val spannableString = SpannableString(textWithLink)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(textView: View) {
                action.invoke()
            }

            override fun updateDrawState(ds: TextPaint) {
                super.updateDrawState(ds)
                ds.color = GlobalParameters.COLOR_WHITE
                ds.typeface = typeface
                ds.isUnderlineText = false
            }

        }
        val anchorStartIndex = textWithLink.indexOf(linkAnchorText)
        spannableString.setSpan(
            clickableSpan,
            anchorStartIndex,
            anchorStartIndex + linkAnchorText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        spannableString.setSpan(
            RelativeSizeSpan(1.2f),
            anchorStartIndex,
            anchorStartIndex + linkAnchorText.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
        )

        tv.text = spannableString
        // Clicks on ClickableSpan only reach onClick with LinkMovementMethod; the transparent
        // highlight hides the tap highlight.
        tv.movementMethod = LinkMovementMethod.getInstance()
        tv.highlightColor = Color.TRANSPARENT
    }

    fun setActionListener(actionListener: Listeners.OnLoginScreenActionListener) {
        mActionListener = actionListener
    }

    fun setLoginCode(code: String?) {
        pendingLoginCode = code
    }

    /**
     * When the company code is valid, back clears its confirmation and applies the state again,
     * consuming the event instead of leaving the screen.
     */
    override fun onBackPressed(keyCode: Int): Boolean {
        if (companyCode.valid()) {
            companyCode.confirmed = false
            applyState()
            return true
        }

        return super.onBackPressed(keyCode)
    }
}
