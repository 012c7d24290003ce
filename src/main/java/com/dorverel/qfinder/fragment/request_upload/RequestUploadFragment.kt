/*
 * Collects an upload request through a form: a property type and a category picked in full-screen
 * dialogs, a company or individual name, first and last names, an email, and a phone number with a
 * country code. Opening either picker asks the presenter for its list and shows a dialog right
 * away. The presenter's success callback then swaps a filled adapter into that dialog's list. Row
 * clicks come back through the click interfaces and set the selected name and id that submit
 * checks, and a valid submit builds an UploadRequestInput and hands it to the presenter.
 */
package com.dorverel.qfinder.fragment.request_upload

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.util.Log
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.dorverel.qfinder.R
import com.dorverel.qfinder.adapter.CategorySelectionAdapter
import com.dorverel.qfinder.adapter.PropertySelectionAdapter
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.model.api.side_drawer.CategoryDetailsItem
import com.dorverel.qfinder.model.api.side_drawer.DataItem
import com.dorverel.qfinder.model.input.UploadRequestInput
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.gson.Gson
import com.hbb20.CountryCodePicker

import lucifer.org.snackbartest.Icon

/**
 * Serves as the presenter's view and as the click listener passed to every selection adapter it
 * creates.
 */
class RequestUploadFragment : MvpFragment<RequestUploadpresenter>(), RequestUploadView,
    PropertyClickInterface, CategoryClickInterface {

    private var rootView: View? = null
    private var selectedItemText = ""
    /**
     * Holds the ids from the last confirmed dialog. Both Done handlers clear and refill this same
     * list, so confirming the category dialog after the property dialog leaves only category ids
     * in it.
     */
    var selectedItemsId: ArrayList<Int> = ArrayList()
    /**
     * Starts empty and is never reassigned here, so a freshly opened property dialog has no rows
     * until onSideDrawerSuccess replaces its adapter.
     */
    private var propertyItemList: List<CategoryDetailsItem> = ArrayList()
    /**
     * The same list goes to every property adapter the fragment builds: the one made when the
     * dialog opens and the one built from loaded data.
     */
    private var selectedItems: MutableList<CategoryDetailsItem> = ArrayList()
    private var listOfProperty: MutableList<String> = ArrayList()

    private var categoryItemList: List<DataItem> = ArrayList()
    private var selectedItemsCategory: MutableList<DataItem> = ArrayList()
    private var listOfCategory: MutableList<String> = ArrayList()


    /**
     * Holds whichever picker dialog was built most recently. The success callbacks look up its
     * list by id, so they reach the property or category dialog depending on which was opened
     * last.
     */
    lateinit var mAlertDialog: AlertDialog
    lateinit var layout_select_property: ConstraintLayout
    lateinit var layout_select_category: ConstraintLayout
    lateinit var backArrowPropertyUpload: ImageView
    lateinit var txtSubmit: TextView
    lateinit var alert_close_image: ImageView
    lateinit var txt_done: TextView
    lateinit var layout_category: ConstraintLayout
    lateinit var selectRecyclerView: RecyclerView

    /**
     * Kept as a pattern string and turned into a Regex each time submit runs.
     */
    var emailPattern = Patterns.EMAIL_ADDRESS.pattern()

    lateinit var ccPicker: CountryCodePicker
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var propertySelectionAdapter: PropertySelectionAdapter
    lateinit var categorySelectionAdapter: CategorySelectionAdapter


    lateinit var edt_name: EditText
    lateinit var edt_first_name: EditText
    lateinit var edt_last_name: EditText
    lateinit var edt_email_address: EditText
    lateinit var edt_call: EditText
    lateinit var txt_select_category: TextView
    lateinit var txt_select_property: TextView
    /**
     * An empty name means nothing has been picked. Submit tests the names, not the ids, which stay
     * 0 until a row is clicked.
     */
    var selected_property_name: String = ""
    var selected_property_id: Int = 0
    var selected_category_name: String = ""
    var selected_category_id: Int = 0

    override fun onSideDrawerSuccess(dataItem: List<CategoryDetailsItem>) {
        // Replaces the empty adapter installed by showPropertyAlert with one over the loaded list.
        // mAlertDialog must already hold the shown dialog, because the findViewById result is
        // asserted non-null.
        propertySelectionAdapter = PropertySelectionAdapter(
            requireContext(),
            dataItem,
            selectedItems,
            this
        )
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mAlertDialog.findViewById<RecyclerView>(R.id.selectRecyclerView)!!.layoutManager =
            layoutManager
        mAlertDialog.findViewById<RecyclerView>(R.id.selectRecyclerView)!!.adapter =
            propertySelectionAdapter
    }

    override fun onSideCategorySuccess(dataItem: List<DataItem>) {
        // Does the same for categories, passing selectedItemsCategory so the new adapter gets the
        // same selection list as the one it replaces.
        categorySelectionAdapter = CategorySelectionAdapter(
            requireContext(),
            dataItem,
            selectedItemsCategory,
            this
        )
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        mAlertDialog.findViewById<RecyclerView>(R.id.selectRecyclerView)!!.layoutManager =
            layoutManager

        mAlertDialog.findViewById<RecyclerView>(R.id.selectRecyclerView)!!.adapter =
            categorySelectionAdapter

    }

    override fun onUploadSuccess(message: String?) {
        // Shows the server message, then leaves the form through back navigation.
        Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
        activity!!.onBackPressed()

    }

    override fun onError(message: String?) {

    }

    /**
     * Builds the presenter with this fragment as its view, so its callbacks land in the methods of
     * this class.
     */
    override fun createPresenter() = RequestUploadpresenter(this)


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Kept in rootView because init reads every view from it, so init only works after this
        // has run.
        rootView = inflater.inflate(R.layout.fragment_request_upload, container, false)
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init must come before onClick, because the listeners use the views that init looks up.
        init()
        onClick()

    }

    private fun init() {
        layout_select_property = rootView!!.findViewById(R.id.layout_select_property)
        layout_select_category = rootView!!.findViewById(R.id.layout_select_category)
        backArrowPropertyUpload = rootView!!.findViewById(R.id.backArrowPropertyUpload)
        txtSubmit = rootView!!.findViewById(R.id.txt_submit)
        ccPicker = rootView!!.findViewById(R.id.ccPicker)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)

        edt_name = rootView!!.findViewById(R.id.edt_name)
        edt_first_name = rootView!!.findViewById(R.id.edt_first_name)
        edt_last_name = rootView!!.findViewById(R.id.edt_last_name)
        edt_email_address = rootView!!.findViewById(R.id.edt_email_address)
        edt_call = rootView!!.findViewById(R.id.edt_call)
        txt_select_property = rootView!!.findViewById(R.id.txt_select_property)
        txt_select_category = rootView!!.findViewById(R.id.txt_select_category)

        // Sets the country picker's starting country by its ISO code, so the dial code is filled
        // in without user action.
        ccPicker.setCountryForNameCode("QA")

    }

    private fun onClick() {
        backArrowPropertyUpload.setOnClickListener { requireActivity().onBackPressed() }
        layout_select_property.setOnClickListener {
            // Fires the request before the dialog is built. The results are expected in
            // onSideDrawerSuccess, which fills the dialog this click then shows.
            presenter!!.getSideResponse()
            showPropertyAlert(context)
        }
        layout_select_category.setOnClickListener {
            presenter!!.getSideCategoryResponse()
            showCategoryAlert(context)
        }
        txtSubmit.setOnClickListener {
            // Checks run top to bottom and only the first failure is shown. For example, with a
            // property chosen but no category, only "Please select category" appears.
            if (selected_property_name == "") {
                ActivityUtils.showSnackBarWarning(
                    requireContext(),
                    "Please select property type", Icon.WARNING
                )
            } else if (selected_category_name == "") {
                ActivityUtils.showSnackBarWarning(
                    requireContext(),
                    "Please select category",Icon.WARNING
                )
            } else if (edt_name.text.isNullOrEmpty()) {
                ActivityUtils.showSnackBarWarning(
                    requireContext(),
                    "Please enter  company/individual name",Icon.WARNING
                )
            } else if (edt_first_name.text.isNullOrEmpty()) {
                ActivityUtils.showSnackBarWarning(requireContext(), "Please enter first name",Icon.WARNING)
            } else if (edt_last_name.text.isNullOrEmpty()) {
                ActivityUtils.showSnackBarWarning(requireContext(), "Please enter last  name", Icon.WARNING)
            } else if (edt_email_address.text.isNullOrEmpty()) {
                ActivityUtils.showSnackBarWarning(requireContext(), "Please enter email address",Icon.WARNING)
            } else if (!edt_email_address.text.matches(emailPattern.toRegex()) && edt_email_address.text.length > 0) {
                ActivityUtils.showSnackBarWarning(requireContext(), "Invalid email address",Icon.WARNING)
            } else if (edt_call.text.isNullOrEmpty()) {
                ActivityUtils.showSnackBarWarning(requireContext(), "Please enter phone number",Icon.WARNING)
            } else if (ccPicker.selectedCountryCodeWithPlus.length == 0) {
                ActivityUtils.showSnackBarWarning(requireContext(), "Please choose country code",Icon.WARNING)
            } else {
                // Sends the ids as strings taken from the values set by the click callbacks, not
                // from selectedItemsId.
                val uploadRequestInput = UploadRequestInput()
                uploadRequestInput.setCategoryid(
                    selected_category_id.toString()
                )
                uploadRequestInput.setSubcategory_id(
                    selected_property_id.toString()
                )
                uploadRequestInput.setCompany_name(edt_name.text.toString())
                uploadRequestInput.setFirst_name(edt_first_name.text.toString())
                uploadRequestInput.setLast_name(edt_last_name.text.toString())
                uploadRequestInput.setEmail_address(edt_email_address.text.toString())
                // Joins the country code and local number with no separator. For example, "+974"
                // and "55512345" give "+97455512345".
                uploadRequestInput.setPhone_number(
                    ccPicker.selectedCountryCodeWithPlus + edt_call.text.toString()
                )
                presenter!!.sendUploadRequest(uploadRequestInput)
            }

        }
    }

    /**
     * Builds and shows a full-screen category dialog over categoryItemList. The loaded list
     * arrives later through onSideCategorySuccess, which replaces this adapter.
     */
    private fun showCategoryAlert(context: Context?) {
        categorySelectionAdapter = CategorySelectionAdapter(
            context!!,
            categoryItemList, selectedItemsCategory, this
        )
        val mBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
        val mView: View =
            LayoutInflater.from(context).inflate(R.layout.category_selection_alert, null)

        selectRecyclerView = mView.findViewById(R.id.selectRecyclerView)
        alert_close_image = mView.findViewById(R.id.alert_close_image)
        txt_done = mView.findViewById(R.id.txt_done)
        mBuilder.setView(mView)
        mAlertDialog = mBuilder.create()
        // Makes the window fill the screen and gives it a transparent background, so the inflated
        // layout supplies all visible framing.
        mAlertDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ) //set your custom width and height
        mAlertDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        txt_done.setOnClickListener {
            // Reads the adapter field at click time, so it gets the adapter from
            // onSideCategorySuccess if that callback has arrived. Both getSelected and each item
            // are asserted non-null.
            val selectedItems = categorySelectionAdapter.getSelected()
            listOfCategory.clear()
            selectedItemsId.clear()
            // Collects names and ids in two passes over the same list, which keeps listOfCategory
            // and selectedItemsId index-aligned.
            for (item in selectedItems!!) {

                listOfCategory.add(item!!.categoryName.toString())
            }
            for (item in selectedItems) {
                selectedItemsId.add(item!!.categoryId!!)
            }
            // Serializes the id list to JSON only for the debug log line.
            val selectedIdsJson = Gson().toJson(selectedItemsId)
            Log.d("android", selectedIdsJson)
            mAlertDialog.dismiss()
        }
        alert_close_image.setOnClickListener {
            mAlertDialog.dismiss()
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        selectRecyclerView.layoutManager = layoutManager
        selectRecyclerView.adapter = categorySelectionAdapter
        // Posted so the refresh runs on a later pass of the main thread, after mAlertDialog.show()
        // below has returned.
        selectRecyclerView.post(Runnable {
            categorySelectionAdapter.notifyDataSetChanged()
        })
        mAlertDialog.show()
    }

    /**
     * Mirrors showCategoryAlert for property types with the same dialog layout and view ids.
     * Opening it overwrites mAlertDialog, selectRecyclerView, alert_close_image and txt_done.
     */
    private fun showPropertyAlert(context: Context?) {
        propertySelectionAdapter = PropertySelectionAdapter(
            context!!,
            propertyItemList, selectedItems, this
        )
        val mBuilder: AlertDialog.Builder = AlertDialog.Builder(context)
        val mView: View =
            LayoutInflater.from(context).inflate(R.layout.category_selection_alert, null)

        selectRecyclerView = mView.findViewById(R.id.selectRecyclerView)
        alert_close_image = mView.findViewById(R.id.alert_close_image)
        txt_done = mView.findViewById(R.id.txt_done)
        mBuilder.setView(mView)
        mAlertDialog = mBuilder.create()
        mAlertDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        ) //set your custom width and height
        mAlertDialog.window!!.setLayout(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        mAlertDialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        txt_done.setOnClickListener {
            // Reads whichever property adapter is current when Done is tapped, which may be the
            // one installed by onSideDrawerSuccess.
            val selectedItems = propertySelectionAdapter.getSelected()
            listOfProperty.clear()
            selectedItemsId.clear()
            for (item in selectedItems!!) {

                // Reads the subcategory name and id of each selected item, matching how submit
                // sends the property id as the subcategory id.
                listOfProperty.add(item!!.subCategoryName.toString())
            }
            for (item in selectedItems) {
                selectedItemsId.add(item!!.subCategoryId!!)
            }
            val selectedIdsJson = Gson().toJson(selectedItemsId)
            Log.d("android", selectedIdsJson)
            mAlertDialog.dismiss()
        }
        alert_close_image.setOnClickListener {
            mAlertDialog.dismiss()
        }
        val layoutManager = LinearLayoutManager(context)
        layoutManager.orientation = LinearLayoutManager.VERTICAL
        selectRecyclerView.layoutManager = layoutManager
        selectRecyclerView.adapter = propertySelectionAdapter
        selectRecyclerView.post(Runnable {
            propertySelectionAdapter.notifyDataSetChanged()
        })
        mAlertDialog.show()
    }

    override fun showLoader() {
        // Shows the loader overlay while the presenter is working.
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        // GONE also removes the overlay's space from the layout, not just its drawing.
        linearLayoutLoaderView.visibility = View.GONE
    }

    override fun onStatusError(message: String?) {
        // Shows presenter status errors as error snackbars carrying the given message.
        ActivityUtils.showSnackBarError(requireContext(), message, Icon.ERROR)
    }

    override fun clickedProperty(propertyName: String, propertyId: Int) {
        // Called by a property adapter with the clicked row. Storing the name is what lets submit
        // pass its first check, and the label shows the choice to the user.
        selected_property_name = propertyName
        selected_property_id = propertyId
        txt_select_property.setText(selected_property_name)
    }

    override fun clickedPropertyIten(isSelected: Boolean) {
    }

    override fun removeButtonClick(value: String, position: Int) {
    }

    override fun clickedCategory(categoryName: String, categoryId: Int) {
        // Called by a category adapter with the clicked row. It sets the name and id that the
        // category check and setCategoryid use, and updates the label.
        selected_category_name = categoryName
        selected_category_id = categoryId
        txt_select_category.setText(selected_category_name)
    }

    override fun clickedCategoryIten(isSelected: Boolean) {
    }
}
