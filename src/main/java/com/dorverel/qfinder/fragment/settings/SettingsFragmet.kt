/*
 * Settings screen that loads a user's notification preferences through the presenter, shows them
 * on three switches, and sends the full set back whenever any switch changes. onCreateView
 * inflates the layout; onViewCreated then binds the views and requests the settings in init(), and
 * attaches the listeners in onClick(). When the settings arrive, ongetSettingsSuccess writes them
 * to the switches with the listeners detached, then attaches them again. The all-notifications and
 * fresh-property switches also subscribe to or unsubscribe from Firebase Messaging topics.
 * Clearing history or favourites goes through a yes/no dialog before the presenter is called.
 */
package com.dorverel.qfinder.fragment.settings

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout

import com.dorverel.qfinder.R
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.model.api.settings.Data
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.google.firebase.messaging.FirebaseMessaging

import lucifer.org.snackbartest.Icon

/**
 * Implements SettingsView, so the presenter reports results back through the overridden callbacks
 * below.
 */
class SettingsFragmet : MvpFragment<SettingsPresenter>(), SettingsView {
    /**
     * Nullable and set only in onCreateView; init() dereferences it with !!, so init() must run
     * after inflation.
     */
    private var rootView: View? = null
    lateinit var backArrow: ImageView
    private lateinit var sw_all_notifications: Switch
    private lateinit var switch_freshproperty: Switch
    private lateinit var switch_matchingproperty: Switch
    lateinit var clearhistory: ConstraintLayout
    lateinit var clearfavourites: ConstraintLayout
    lateinit var linearLayoutLoaderView: LinearLayout

    /**
     * The presenter receives this fragment as its view, which is how the callbacks below get
     * invoked.
     */
    override fun createPresenter(): SettingsPresenter {
        return SettingsPresenter(this)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the container only supplies layout params and the fragment
        // manager adds the returned view.
        rootView = inflater.inflate(R.layout.settings, container, false)    // attaching xml file with fragment
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // init() must come before onClick() because it assigns the lateinit views. Touching them
        // earlier throws UninitializedPropertyAccessException.
        init()
        onClick()
    }

    private fun init() {
        backArrow = rootView!!.findViewById(R.id.backArrow);
        sw_all_notifications = rootView!!.findViewById(R.id.sw_all_notifications);
        switch_freshproperty = rootView!!.findViewById(R.id.switch_freshproperty);
        switch_matchingproperty = rootView!!.findViewById(R.id.switch_matchingproperty);
        clearhistory = rootView!!.findViewById(R.id.l_clear_history);
        clearfavourites = rootView!!.findViewById(R.id.l_Clear_Favorites);
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView);
        // The request is sent before any listener is attached, and the success callback detaches
        // the listeners anyway.
        presenter?.GetSettings(ObjectFactory.getInstance(context).appPreferenceManager.userId)
    }

    private fun onClick() {
        backArrow.setOnClickListener {
            activity!!.onBackPressed()
        };

        clearhistory.setOnClickListener {
            showClearHistoryAlert(context!!);
        }

        clearfavourites.setOnClickListener {   //show clear favorites popup
            showClearFavouritesAlert(context!!);
        }

        // Every switch listener sends all three flags as "true"/"false" strings, reading the other
        // two switches' current states. For example, turning this switch off while fresh-property
        // is on and matching-property is off sends "false", "true", "false".
        sw_all_notifications.setOnCheckedChangeListener { view, isChecked ->
            if (isChecked) {

                // Topic changes are fire-and-forget: the success listeners are empty and failures
                // are not handled. The server update below is sent regardless of the outcome.
                FirebaseMessaging.getInstance().subscribeToTopic("generalNews")
                    .addOnSuccessListener {

                    }
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic("generalNews")
                    .addOnSuccessListener {
                    }
            }

            val allNotifications =
                if (isChecked) "true" else "false"
            val fpAlerts =
                if (switch_freshproperty.isChecked) "true" else "false"
            val mpAlerts =
                if (switch_matchingproperty.isChecked) "true" else "false"
            presenter?.updateSettings(ObjectFactory.getInstance(context).appPreferenceManager.userId,allNotifications,fpAlerts,mpAlerts)
        };

        switch_freshproperty.setOnCheckedChangeListener { view, isChecked ->

            if (isChecked) {

                // Only this switch and the all-notifications switch change topic subscriptions.
                FirebaseMessaging.getInstance().subscribeToTopic("PropertyAlert")
                    .addOnSuccessListener {
                    }
            } else {

                FirebaseMessaging.getInstance().unsubscribeFromTopic("PropertyAlert")
                    .addOnSuccessListener {
                    }
            }

            val allNotifications =
                if (sw_all_notifications.isChecked) "true" else "false"
            val fpAlerts =
                if (isChecked) "true" else "false"
            val mpAlerts =
                if (switch_matchingproperty.isChecked) "true" else "false"
            presenter?.updateSettings(ObjectFactory.getInstance(context).appPreferenceManager.userId,allNotifications,fpAlerts,mpAlerts)
        };

        // Unlike the other two, this switch only updates the stored settings and touches no
        // messaging topic.
        switch_matchingproperty.setOnCheckedChangeListener { view, isChecked ->
            val allNotifications =
                if (sw_all_notifications.isChecked) "true" else "false"
            val fpAlerts =
                if (switch_freshproperty.isChecked) "true" else "false"
            val mpAlerts =
                if (isChecked) "true" else "false"
            presenter?.updateSettings(ObjectFactory.getInstance(context).appPreferenceManager.userId,allNotifications,fpAlerts,mpAlerts)
        };
    }

    override fun onClearHistorySuccess() {
        ActivityUtils.showSnackBarSuccess(context,"History Cleared",Icon.SUCCESS)
    }

    override fun onClearFavouritesSuccess() {
        ActivityUtils.showSnackBarSuccess(context,"Favourites Cleared",Icon.SUCCESS)
    }

    /**
     * Nothing to do on success, because the switch already shows the new state.
     */
    override fun onupdateSettingsSuccess() {

    }

    /**
     * Writing isChecked would fire the switches' change listeners, so they are taken off while the
     * loaded values are set (loading sends no update and changes no topic) and onClick() puts
     * them back.
     */
    override fun ongetSettingsSuccess(data: Data?) {
        sw_all_notifications.setOnCheckedChangeListener(null)
        switch_freshproperty.setOnCheckedChangeListener(null)
        switch_matchingproperty.setOnCheckedChangeListener(null)
        // String?.toBoolean() yields false for null data or a null field, and true only for "true"
        // in any letter case.
        sw_all_notifications.isChecked = data?.allNotification.toBoolean()
        switch_freshproperty.isChecked = data?.fpAlerts.toBoolean()
        switch_matchingproperty.isChecked = data?.mpAlerts.toBoolean()
        // onClick() also sets new click listeners on the back arrow and the two clear rows,
        // replacing the previous ones rather than adding to them.
        onClick()
    }

    /**
     * Visibility is toggled only here and in hideLoader, whenever the view contract calls them.
     */
    override fun showLoader() { ///shOw loader
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    /**
     * Errors are not shown to the user, and the switches keep whatever state they already have.
     */
    override fun onError(message: String?) {

    }

    override fun onStatusError(message: String?) {

    }

    /**
     * On yes, the presenter clears the history for the stored user id and a success snackbar
     * follows through onClearHistorySuccess. On no, the dialog is only dismissed.
     */
    private fun showClearHistoryAlert(context: Context) {   // alert popUp methods
        var builder: AlertDialog.Builder = AlertDialog.Builder(context);

        builder.setTitle(R.string.clear_history);
        builder.setMessage(R.string.clear_history_msg);
        // The context used for the user id lookup is this method's parameter, which shadows the
        // fragment's context property.
        builder.setPositiveButton(R.string.yes) { dialogInterface, i ->

            presenter?.clearHistory(ObjectFactory.getInstance(context).appPreferenceManager.userId)
        };
        builder.setNegativeButton(R.string.no) { dialogInterface, i ->

            dialogInterface.dismiss();

        };

        var alertDialog: AlertDialog = builder.create();
        alertDialog.show();
    }

    /**
     * Works the same way as the history dialog, but for favourites, with onClearFavouritesSuccess
     * showing the snackbar.
     */
    private fun showClearFavouritesAlert(context: Context) {
        var builder2: AlertDialog.Builder = AlertDialog.Builder(context);

        builder2.setTitle(R.string.clear_favourites);
        builder2.setMessage(R.string.clear_favourites_msg);
        builder2.setPositiveButton(R.string.yes) { dialogInterface, i ->

            presenter?.clearFavourites(ObjectFactory.getInstance(context).appPreferenceManager.userId)
        };
        builder2.setNegativeButton(R.string.no) { dialogInterface, i ->

            dialogInterface.dismiss();
        };

        var alertDialog2: AlertDialog = builder2.create();
        alertDialog2.show();
    }

}
