/*
 * Shows the phonebook layout through GlobalActivity and binds it, with no behavior of its own.
 */
package com.zenderio.mia.ui.activity

import air.at.movea.dm.dmNews.R

import com.zenderio.mia.databinding.ActivityPhonebookBinding
import com.zenderio.mia.ui.binding.viewBindings

class PhonebookActivity : GlobalActivity(R.layout.activity_phonebook) {
    private val viewBinding by viewBindings(ActivityPhonebookBinding::bind)
}
