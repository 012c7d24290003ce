/*
 * Closes the fragment's current alert dialog when its close icon is tapped.
 */
package com.dorverel.qfinder.fragment.rentlist

import android.view.View

class FilterResultDismissListener(val outer : FilterResultOnClickListener) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Uses the dialog that FilterResultOnClickListener stored on the fragment, so it must be
        // assigned before this runs.
        outer.fragment.mAlertDialog!!.dismiss()
    }
}
