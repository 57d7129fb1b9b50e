/*
 * Shows one contact's details and turns its phone numbers and email address into dial and mail
 * actions. The contact is handed in through newInstance or setContact before the view exists.
 * onViewCreated then reads it to load the image, fill each text view and hide any view whose value
 * fails valid(). It also fills contactPhonesHolder with one clickable row per phone number,
 * followed by one email row. Phone rows call phoneAction, which pulls a dialable number out of the
 * text and opens the dialer; the email row calls emailAction, which opens a mail app chooser.
 */
package com.zenderio.mia.ui.fragments

import air.at.movea.dm.dmNews.R

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import com.zenderio.mia.databinding.LayoutPhonebookDetailBinding
import com.zenderio.mia.models.ObjectModelContact
import com.zenderio.mia.models.ObjectModelContactNumber
import com.zenderio.mia.ui.elements.GlobalPhonebookContactHolder
import com.zenderio.mia.ui.elements.PhonebookEmailHolder
import com.zenderio.mia.ui.elements.PhonebookNumberHolder
import com.zenderio.mia.utils.LogUtil
import com.zenderio.toolkit.kotlin.GlobalListItemListener
import com.zenderio.toolkit.kotlin.Utils.extensions.valid
import com.squareup.picasso.Picasso

import java.util.regex.Matcher
import java.util.regex.Pattern

class PhonebookDetailFragment: GlobalFragment<LayoutPhonebookDetailBinding>(LayoutPhonebookDetailBinding::inflate) {

    /**
     * Kept only in this field, not in arguments or saved state, so a fragment recreated by the
     * system starts with null and every view below takes its empty or hidden branch.
     */
    private var contact: ObjectModelContact? = null

    fun setContact(contact: ObjectModelContact?) {
        this.contact = contact
    }

    companion object {
        fun newInstance(data: ObjectModelContact): PhonebookDetailFragment {
            return PhonebookDetailFragment().apply {
                setContact(data)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    private val phoneAction = object: GlobalListItemListener<GlobalPhonebookContactHolder?> {
        override fun onListItemClick(holder: GlobalPhonebookContactHolder?) {
            LogUtil.log("Phone", holder?.mData?.phone)

            try {
                // first run of dialable characters, without bracketed parts and commas
                val p = Pattern.compile("([0-9-( )/+]+)")
                // A missing phone becomes an empty string, so find() fails and no dialer opens.
                var number = holder?.mData?.phone ?: ""
                val m: Matcher = p.matcher(number)
                // Example: " +43 (0)1 234-5, ext 9" matches " +43 (0)1 234-5", since the comma
                // ends the run. Removing "(0)" and trimming gives "+43 1 234-5".
                if (m.find()) {
                    number = m.group()
                    number = number.replace("(\\([^)]*\\)|(\\s*,\\s*))".toRegex(), "")
                    number = number.trim()

                    val callIntent = Intent(Intent.ACTION_DIAL)
                    val uri = "tel:${number}"
                    callIntent.data = Uri.parse(uri)

                    startActivity(callIntent)
                }
            } catch (e: Exception) {
                LogUtil.log("Phone", "Error parsing")
            }
        }
    }

    private val emailAction = object: GlobalListItemListener<GlobalPhonebookContactHolder?> {
        override fun onListItemClick(holder: GlobalPhonebookContactHolder?) {
            // The row data's phone field is used as the mail address here and in the mailto URI
            // below.
            LogUtil.log("Email", holder?.mData?.phone)

            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle email.
            val intent = Intent(Intent.ACTION_SENDTO)
            intent.data = Uri.parse("mailto:${holder?.mData?.phone}")

            startActivity(Intent.createChooser(intent, getString(R.string.alert_email_send_title)))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // When validate() is false the image view keeps whatever the layout shows.
        if (contact?.image?.validate() == true) {
            Picasso.get().load(contact?.image?.imageUri).into(viewBinding.imageView)
        }

        if (contact?.availability.valid()) {
            viewBinding.tvAvailability.visibility = View.VISIBLE
            viewBinding.tvAvailability.text = contact?.availability
        } else {
            viewBinding.tvAvailability.visibility = View.GONE
        }

        if (contact?.title.valid()) {
            viewBinding.tvDiploma.visibility = View.VISIBLE
            viewBinding.tvDiploma.text = contact?.title ?: ""
        } else {
            viewBinding.tvDiploma.visibility = View.GONE
        }

        // With firstName "A" and no lastName this gives "A " with a trailing space. Without a
        // valid firstName only the last name, or "", is shown.
        viewBinding.tvContactName.text = if (contact?.firstName.valid()) {
            "${contact?.firstName} ${contact?.lastName ?: ""}"
        } else {
            contact?.lastName ?: ""
        }

        if (contact?.department.valid()) {
            viewBinding.tvContactDepartment.visibility = View.VISIBLE
            viewBinding.tvContactDepartment.text = contact?.department ?: ""
        } else {
            viewBinding.tvContactDepartment.visibility = View.GONE
        }

        // Invalid parts are dropped before joining: location "L" with a null room gives "L", and
        // both missing gives "".
        val locationString = TextUtils.join(", ", mutableListOf(contact?.location, contact?.room).apply {
            removeAll { !it.valid() }
        })

        if (locationString.valid()) {
            viewBinding.tvContactLocation.visibility = View.VISIBLE
            viewBinding.tvContactLocation.text = locationString
        } else {
            viewBinding.tvContactLocation.visibility = View.GONE
        }

        if (contact?.personalNumber.valid()) {
            viewBinding.tvContactID.visibility = View.VISIBLE
            viewBinding.tvContactID.text = "${getString(R.string.phonebook_detail_personalNumber)}: ${contact?.personalNumber}"
        } else {
            viewBinding.tvContactID.visibility = View.GONE
        }

        // Clearing first stops rows from piling up if the view is created again. Phone rows follow
        // list order and the email row always comes last.
        viewBinding.contactPhonesHolder.removeAllViews()

        if (contact?.phoneNumbers.valid()) {
            for (num in contact?.phoneNumbers!!) {
                val holder = PhonebookNumberHolder(requireContext())
                holder.mData = num
                holder.mListener = phoneAction

                viewBinding.contactPhonesHolder.addView(holder)
            }
        }

        if (contact?.email.valid()) {
            val holder = PhonebookEmailHolder(requireContext())
            holder.mData = ObjectModelContactNumber(getString(R.string.phonebook_detail_email), contact?.email)
            holder.mListener = emailAction

            viewBinding.contactPhonesHolder.addView(holder)
        }
    }
}
