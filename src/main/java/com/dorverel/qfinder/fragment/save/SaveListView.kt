/*
 * Screen callbacks for the saved list: loader control, error messages, the fetched list, and
 * confirmation messages after an update or delete.
 */
package com.dorverel.qfinder.fragment.save

import com.dorverel.qfinder.model.savelist.SavedListNewResponse

interface SaveListView {
    fun showLoader()
    fun onError(message: String?)
    fun onStatusError(message: String?)
    fun hideLoader()
    fun onSavedListSuccess(savedList: SavedListNewResponse?)
    fun onUpdateSavedSuccess(message: String?)
    fun onDeleteSuccess(message: String?)
}
