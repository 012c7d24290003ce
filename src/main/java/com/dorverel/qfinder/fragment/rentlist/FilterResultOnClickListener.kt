/*
 * Handles taps on the filter-result screen's save button, switching on the button's label. When
 * the label reads "Update" and the screen was opened from a saved search, it shows a rename
 * dialog; FilterResultSaveSearchListener and FilterResultDismissListener then work through the
 * dialog kept on the fragment. When the label reads "Update" otherwise, the saved search's stored
 * parameters are sent back to the presenter unchanged. Any other label starts a new save, but only
 * for a user who is logged in normally or socially; anyone else goes to onboarding.
 */
package com.dorverel.qfinder.fragment.rentlist

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog

import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.model.input.UpdateSave
import com.dorverel.qfinder.utils.ObjectFactory

class FilterResultOnClickListener(val fragment: FilterResultListFragment) : View.OnClickListener {

    override fun onClick(v: View) {
        // The visible label decides the mode, so renaming the button text changes behaviour.
        if (fragment.txt_save.text.equals("Update")){

            if (fragment.FROM.equals(FilterResultListFragment.FILTERRESULTSAVE.FILTERRESULTSAVE)){
                val builder = AlertDialog.Builder(fragment.context!!)
                val inflater = LayoutInflater.from(fragment.context)
                val view = inflater.inflate(R.layout.save_search_layout, null)
                val edt_enter_search = view.findViewById<EditText>(R.id.edt_enter_search)
                val btn_submit = view.findViewById<TextView>(R.id.btn_submit)
                val close = view.findViewById<ImageView>(R.id.imageView_close_alert)
                // A null savedName shows as the text "null" through the string template.
                edt_enter_search.setText("${fragment.savedName}")
                builder.setView(view)
                // Stored on the fragment so the close and submit listeners can reach the same
                // dialog instance.
                fragment.mAlertDialog = builder.create()
                close.setOnClickListener(FilterResultDismissListener(this))
                btn_submit.setOnClickListener(FilterResultSaveSearchListener(this, edt_enter_search))
                fragment.mAlertDialog!!.show()
            }else{
                try {
                    var input = UpdateSave()
                    with(input)
                    {
                        // Every !! here throws NullPointerException when a saved parameter is
                        // missing, and that is not caught below.
                        categoryId = fragment.mModelSavedList.searchParams!!.categoryId!!.toString()
                        isFurnished = fragment.mModelSavedList.searchParams!!.isFurnished!!
                        propertyType = fragment.mModelSavedList.searchParams!!.propertyType!!.toString()
                        priceFrom = fragment.mModelSavedList.searchParams!!.priceFrom!!
                        priceTo = fragment.mModelSavedList.searchParams!!.priceTo!!
                        rooms = fragment.mModelSavedList.searchParams!!.rooms
                        bathrooms = fragment.mModelSavedList.searchParams!!.bathrooms
                        properySizefrom = fragment.mModelSavedList.searchParams!!.properySizefrom!!
                        properySizeto = fragment.mModelSavedList.searchParams!!.properySizeto!!
                        // The stored userId is a string, so a value like "12a" makes toInt throw
                        // NumberFormatException, which skips the update.
                        userId = fragment.mModelSavedList.searchParams!!.userId!!.toInt()
                        save_name = fragment.mModelSavedList.saveName
                        city_id = fragment.mModelSavedList.searchParams!!.cityId
                        saveId = fragment.mModelSavedList.addSavedId!!
                    }
                    fragment.presenter!!.updateSavedList(input)
                } catch (e: NumberFormatException) {
                    // invalid numeric input is ignored
                }
            }
        }else{
            // Either login flag allows saving, and the regular flag is checked first.
            if (ObjectFactory.getInstance(fragment.context).appPreferenceManager.loginStatus){
                fragment.showSaveAlert()
            }else{
                if (ObjectFactory.getInstance(fragment.context).appPreferenceManager.socialLoginStatus){
                    fragment.showSaveAlert()
                }else{
                    Toast.makeText(fragment.context, "Please Login To Continue", Toast.LENGTH_SHORT).show()
                    val intent = Intent(fragment.context, DetailActivity::class.java)
                    intent.putExtra("fragmentName", DetailActivity.Pages.ON_BOARDING)
                    // Clearing the task removes the current screens, so Back does not return here
                    // after onboarding.
                    intent.flags =
                        Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
                    fragment.context!!.startActivity(intent)
                }
            }
        }


    }
}
