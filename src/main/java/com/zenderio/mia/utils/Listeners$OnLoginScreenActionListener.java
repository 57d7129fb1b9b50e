package com.zenderio.mia.utils;

/**
 * Actions a login screen hands to its host: login, terms, privacy policy.
 */
public interface Listeners$OnLoginScreenActionListener {

    void onUserLogin();

    void openTermsAndConditions();

    void openPrivacyPolicy();

}
