/*
 * Submits a rename from the save-search dialog. It combines the fragment's current filter
 * inputFilter, the typed name, the selected cities and the existing saved id into one UpdateSave,
 * then passes it to the presenter's updateSavedList.
 */
package com.dorverel.qfinder.fragment.rentlist

import android.view.View
import android.widget.EditText

import com.dorverel.qfinder.model.input.UpdateSave
import com.dorverel.qfinder.utils.ObjectFactory

class FilterResultSaveSearchListener(val outer: FilterResultOnClickListener, val edt_enter_search: EditText) : View.OnClickListener {
    override fun onClick(view: View?) {
        try {
            var input = UpdateSave()
            with(input)
            {
                categoryId = outer.fragment.inputFilter.categoryId.toString()
                isFurnished = outer.fragment.inputFilter.isFurnished
                propertyType = outer.fragment.inputFilter.propertyType
                priceFrom = outer.fragment.inputFilter.priceFrom
                priceTo = outer.fragment.inputFilter.priceTo
                rooms = outer.fragment.inputFilter.rooms
                bathrooms = outer.fragment.inputFilter.bathrooms
                properySizefrom = outer.fragment.inputFilter.properySizefrom
                properySizeto = outer.fragment.inputFilter.properySizeto
                // The user id comes from preferences rather than from the saved search.
                userId = ObjectFactory.getInstance(outer.fragment.context)
                    .appPreferenceManager.userId
                save_name = edt_enter_search.text.toString()
                city_id = outer.fragment.getSelectedItemArray
                // Reuses the id of the saved search being edited, so mModelSavedList must already
                // hold it.
                saveId = outer.fragment.mModelSavedList.addSavedId!!
            }

            outer.fragment.presenter!!.updateSavedList(input)

        } catch (e: NumberFormatException) {
            // invalid numeric input is ignored
        }
    }

}
