/*
 * Callback contract the fragment hands to SaveAdapter, keyed by a saved entry's addSavedId.
 */
package com.dorverel.qfinder.fragment.save

interface SavedListInterface {
    fun clickedItem(addSavedId: Int)
}
