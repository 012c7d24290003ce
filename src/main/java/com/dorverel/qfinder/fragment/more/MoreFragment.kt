/*
 * Shows the app's "more" menu and decides from the stored login flags whether to show the guest
 * list or the signed-in list. It then wires each row to open a `DetailActivity` page or the
 * `WebviewActivity`, and lets a signed-in user replace the profile picture from the camera or the
 * gallery. A picked or captured image is shown at once, compressed to Base64 JPEG text and passed
 * to `MorePresenter.uploadProfileImage`. The presenter answers through the `MoreView` callbacks at
 * the bottom, which toggle the loader, store the returned image and handle logout. `init` runs
 * once per view and `onResume` repeats the layout choice, so preference changes made on other
 * screens appear when the user returns.
 */
package com.dorverel.qfinder.fragment.more

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.MediaStore
import android.util.Base64
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat

import com.dorverel.qfinder.R
import com.dorverel.qfinder.activity.WebviewActivity
import com.dorverel.qfinder.activity.details.DetailActivity
import com.dorverel.qfinder.base.MvpFragment
import com.dorverel.qfinder.utils.ActivityUtils
import com.dorverel.qfinder.utils.ObjectFactory
import com.bumptech.glide.Glide

import de.hdodenhof.circleimageview.CircleImageView

import java.io.ByteArrayOutputStream
import java.io.IOException

import lucifer.org.snackbartest.Icon

/**
 * Both sign-out paths (the dialog and `oncustomerLogoutSuccess`) end by opening the login page
 * with the current task cleared, so this fragment is not left on the back stack.
 */
class MoreFragment : MvpFragment<MorePresenter>(), MoreView {
    /**
     * Sent as the "from" extra to the login page by every route to it in this class, so that page
     * can tell sign-in was started here.
     */
    var MORE_FRAGMENT = "MORE_FRAGMENT"
    /**
     * Content Uri of the most recent gallery pick, set in `onActivityResult` just before the
     * bitmap is decoded from it.
     */
    var selectedImage: Uri? = null
    /**
     * Set in `onCreateView`; `init` and `onClick` dereference it with `!!`, so they depend on
     * running after inflation, which `onViewCreated` guarantees.
     */
    private var rootView: View? = null
    lateinit var account: ConstraintLayout
    lateinit var settings: ConstraintLayout
    lateinit var contact: ConstraintLayout
    lateinit var about: ConstraintLayout
    lateinit var signout: TextView
    lateinit var l_nologinsettings: ConstraintLayout
    lateinit var l_nologincontact: ConstraintLayout
    lateinit var l_nologinabout: ConstraintLayout
    lateinit var img_ProfileAdd: ImageView
    lateinit var profileImg: CircleImageView
    lateinit var ProfileAdd: ImageView
    lateinit var l_list: ConstraintLayout
    lateinit var l_history: ConstraintLayout
    /**
     * Cached copy of the stored `proImage` value, read in `init` and replaced in
     * `onuploadProfileImageSuccess`; `onResume` loads from this field rather than rereading the
     * preference.
     */
    lateinit var profile_image: String
    /**
     * Passed as `reqCode` by the gallery option in `showPickAlert`; the permission request itself
     * is sent with `REQ_CODE_STORAGE`.
     */
    private val MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE = 1200
    /**
     * Request code of the gallery chooser; `onActivityResult` uses it to pick the branch that
     * decodes a content Uri.
     */
    private val REQUEST_CODE_GALLERY_IMAGE = 1000
    lateinit var txt_username: TextView
    lateinit var l_nonlogged: ConstraintLayout
    lateinit var linearLayoutLoaderView: LinearLayout
    lateinit var login_sign_up: TextView
    lateinit var l_request_upload: ConstraintLayout
    val REQ_CODE_STORAGE = 100
    private val CAPTURE_PHOTO = 4     // Camera activity request codes
    /**
     * Holds the last camera thumbnail; the gallery branch of `onActivityResult` declares a local
     * of the same name instead of using this field.
     */
    var imageBitmap: Bitmap? = null
    /**
     * Used only as the request code of the combined camera and storage permission request in
     * `hasCameraPermission`, not as an activity result code.
     */
    val REQUEST_IMAGE_CAPTURE = 200
    var imgStatus = -1
    /**
     * These two hold the Base64 text of the last captured and the last picked image, the exact
     * string handed to the presenter for upload.
     */
    var captureimageUrl = ""
    var selectimageUrl = ""
    /**
     * The presenter built here is bound to this fragment as its `MoreView`, so its loader, success
     * and error calls land in the overrides below.
     */
    override fun createPresenter(): MorePresenter {
        return MorePresenter(this)
    }

    /**
     * The inflated view is kept in `rootView` because `init`, `onClick` and the floor-plan lookups
     * all search it rather than the `view` parameter.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        rootView = inflater.inflate(R.layout.more, container, false)
        return rootView
    }

    /**
     * `init` must come before `onClick`: the listeners are set on lateinit views that `init`
     * assigns, and reversing the calls would throw `UninitializedPropertyAccessException`.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
        onClick()
    }

    /**
     * Binds every view, then picks one of three states by checking the flags in order: `loginSkip`
     * first, then `socialLoginStatus`, otherwise a normal login. Only a stored `true` selects a
     * branch. The social and normal branches set the same views in the same way.
     */
    private fun init() {
        account = rootView!!.findViewById(R.id.l_account)
        settings = rootView!!.findViewById(R.id.l_settings)
        contact = rootView!!.findViewById(R.id.l_contact)
        about = rootView!!.findViewById(R.id.l_about)
        l_nologinsettings = rootView!!.findViewById(R.id.l_nologinsettings)
        l_nologincontact = rootView!!.findViewById(R.id.l_nologincontact)
        l_nologinabout = rootView!!.findViewById(R.id.l_nologinabout)
        signout = rootView!!.findViewById(R.id.btn_signout)
        // `img_ProfileAdd` and `ProfileAdd` are bound to the same view id: the first receives the
        // click listener in `onClick`, the second has its visibility switched by login state.
        img_ProfileAdd = rootView!!.findViewById(R.id.img_ProfileAdd)
        profileImg = rootView!!.findViewById(R.id.img_profile)
        ProfileAdd = rootView!!.findViewById(R.id.img_ProfileAdd)
        txt_username = rootView!!.findViewById(R.id.txt_username)
        l_history = rootView!!.findViewById(R.id.l_history)
        l_nonlogged = rootView!!.findViewById(R.id.l_nonlogged)
        linearLayoutLoaderView = rootView!!.findViewById(R.id.linearLayoutLoaderView)
        l_list = rootView!!.findViewById(R.id.l_list)
        login_sign_up = rootView!!.findViewById(R.id.login_sign_up)
        // Read only here; later changes to the preference reach this field only through
        // `onuploadProfileImageSuccess`.
        profile_image =
            ObjectFactory.getInstance(context).appPreferenceManager.proImage
        l_request_upload = rootView!!.findViewById(R.id.l_request_upload)
        // Guest state: default avatar, an interactive username view, the guest list shown, and the
        // signed-in list and add-photo button hidden, so the picture cannot be changed.
        if (ObjectFactory.getInstance(context).appPreferenceManager.loginSkip == true) {
            profileImg.setImageResource(R.drawable.ic_profile)
            txt_username.isEnabled = true
            txt_username.isClickable = true
            txt_username.isFocusable = true
            l_nonlogged.visibility = View.VISIBLE
            l_list.visibility = View.GONE
            ProfileAdd.visibility = View.GONE
        } else if (ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus == true) {
            txt_username.setText(
                ObjectFactory.getInstance(context).appPreferenceManager.name
            )
            txt_username.isEnabled = false
            txt_username.isClickable = false
            txt_username.isFocusable = false
            l_nonlogged.visibility = View.GONE
            l_list.visibility = View.VISIBLE
            ProfileAdd.visibility = View.VISIBLE
            if (profile_image != null) {
                // The error drawable covers any stored value Glide cannot load, so the default
                // avatar appears instead of an empty image.
                Glide.with(this).load(profile_image).error(R.drawable.ic_profile).into(profileImg)
            } else {
                Glide.with(this).load(R.drawable.ic_profile).error(R.drawable.ic_profile)
                    .into(profileImg)
            }
        } else {
            txt_username.setText(
                ObjectFactory.getInstance(context).appPreferenceManager.name
            )
            txt_username.isEnabled = false
            txt_username.isClickable = false
            txt_username.isFocusable = false
            l_nonlogged.visibility = View.GONE
            l_list.visibility = View.VISIBLE
            ProfileAdd.visibility = View.VISIBLE
            if (profile_image != null) {
                Glide.with(this).load(profile_image).error(R.drawable.ic_profile).into(profileImg)
            } else {
                Glide.with(this).load(R.drawable.ic_profile).error(R.drawable.ic_profile)
                    .into(profileImg)
            }
        }
    }

    /**
     * Repeats the three-way choice from `init` so returning from login, account or settings
     * reflects the current flags. The name is set before the branch, so in the guest state the
     * stored name stays in the view, since that branch does not overwrite it.
     */
    override fun onResume() {
        super.onResume()
        txt_username.setText(ObjectFactory.getInstance(context).appPreferenceManager.name)
        if (ObjectFactory.getInstance(context).appPreferenceManager.loginSkip == true) {
            profileImg.setImageResource(R.drawable.ic_profile)
            txt_username.isEnabled = true
            txt_username.isClickable = true
            txt_username.isFocusable = true
            l_nonlogged.visibility = View.VISIBLE
            l_list.visibility = View.GONE
            ProfileAdd.visibility = View.GONE
        } else if (ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus == true) {
            txt_username.setText(ObjectFactory.getInstance(context).appPreferenceManager.name)
            txt_username.isEnabled = false
            txt_username.isClickable = false
            txt_username.isFocusable = false
            l_nonlogged.visibility = View.GONE
            l_list.visibility = View.VISIBLE
            ProfileAdd.visibility = View.VISIBLE
            // Loads from the cached `profile_image` field, so the picture shown is the one from
            // view creation or the last successful upload.
            if (profile_image != null) {
                Glide.with(this).load(profile_image).error(R.drawable.ic_profile).into(profileImg)
            } else {
                Glide.with(this).load(R.drawable.ic_profile).error(R.drawable.ic_profile)
                    .into(profileImg)
            }
        } else {
            txt_username.setText(ObjectFactory.getInstance(context).appPreferenceManager.name)
            txt_username.isEnabled = false
            txt_username.isClickable = false
            txt_username.isFocusable = false
            l_nonlogged.visibility = View.GONE
            l_list.visibility = View.VISIBLE
            ProfileAdd.visibility = View.VISIBLE
            if (profile_image != null) {
                Glide.with(this).load(profile_image).error(R.drawable.ic_profile).into(profileImg)
            } else {
                Glide.with(this).load(R.drawable.ic_profile).error(R.drawable.ic_profile)
                    .into(profileImg)
            }
        }
    }

    /**
     * Most rows open `DetailActivity` with a "fragmentName" extra from `DetailActivity.Pages` that
     * selects the screen. The guest and signed-in rows for settings and contact lead to the same
     * pages.
     */
    private fun onClick() {
        l_request_upload.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.REQUEST_UPLOAD)
            startActivity(intent)
        }
        // `NEW_TASK` together with `CLEAR_TASK` starts the login page in a fresh task, so pressing
        // back there cannot return to this screen; `context?.` skips the start when the fragment
        // is detached.
        login_sign_up.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.LOGIN)
            intent.putExtra("from", MORE_FRAGMENT)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context?.startActivity(intent)
        }
        // The picker may request permissions instead of opening anything; the user then has to tap
        // again once access is granted.
        img_ProfileAdd.setOnClickListener { showPickAlert(context) }
        account.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.ACCOUNT)
            startActivity(intent)
        }
        settings.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.SETTINGS)
            startActivity(intent)
        }
        contact.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.CONTACT_US)
            startActivity(intent)
        }
        // The page address and title are passed through `WebviewActivity`'s static fields rather
        // than intent extras, so they are assigned before the activity is started; the guest and
        // signed-in "about" rows set identical values.
        l_nologinabout.setOnClickListener {
            WebviewActivity.url = "https://app.example/#/about-mobile"
            WebviewActivity.Header = "ABOUT US"
            val intent = Intent(requireContext(), WebviewActivity::class.java)
            startActivity(intent)
        }
        about.setOnClickListener {
            WebviewActivity.url = "https://app.example/#/about-mobile"
            WebviewActivity.Header = "ABOUT US"
            val intent = Intent(requireContext(), WebviewActivity::class.java)
            startActivity(intent)
        }
        l_nologinsettings.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.SETTINGS)
            startActivity(intent)
        }
        l_nologincontact.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.CONTACT_US)
            startActivity(intent)
        }
        signout.setOnClickListener {
            // `context!!` throws if the fragment is no longer attached when the click is
            // delivered.
            showLogoutAlert(context!!)
        }
        l_history.setOnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.HISTORY)
            startActivity(intent)
        }
        // Floor plans open without login, from the signed-in and the guest list alike.
        val floorPlans = View.OnClickListener {
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.FLOOR_PLAN)
            startActivity(intent)
        }
        // These two rows have no fields, so they are looked up directly; both share the single
        // listener declared above.
        rootView!!.findViewById<View>(R.id.l_floor_plan).setOnClickListener(floorPlans)
        rootView!!.findViewById<View>(R.id.l_nologinfloorplan).setOnClickListener(floorPlans)
    }

    /**
     * Signs out locally without calling the presenter. "Yes" resets `loginStatus`, `loginSkip` and
     * `socialLoginStatus` to false, `userId` to -1 and `token` to an empty string, then calls
     * `logout()` and opens the login page in a cleared task. "No" only closes the dialog.
     */
    private fun showLogoutAlert(context: Context) {
        val alertDialogBuilder = AlertDialog.Builder(context)
        alertDialogBuilder.setTitle(R.string.Logout)
        alertDialogBuilder.setMessage(R.string.logout_msg)
        alertDialogBuilder.setIcon(R.drawable.ic_logout)
        alertDialogBuilder.setPositiveButton(R.string.yes, { dialog, _ ->
            ObjectFactory.getInstance(context).appPreferenceManager.loginStatus = false
            ObjectFactory.getInstance(context).appPreferenceManager.userId = -1
            ObjectFactory.getInstance(context).appPreferenceManager.loginSkip = false
            ObjectFactory.getInstance(context).appPreferenceManager.socialLoginStatus = false
            ObjectFactory.getInstance(context).appPreferenceManager.token = ""
            ObjectFactory.getInstance(context).appPreferenceManager.logout()
            val intent = Intent(context, DetailActivity::class.java)
            intent.putExtra("fragmentName", DetailActivity.Pages.LOGIN)
            intent.putExtra("from", MORE_FRAGMENT)
            intent.flags =
                Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            context.startActivity(intent)
            dialog.dismiss()

        })
        alertDialogBuilder.setNegativeButton(R.string.no, { dialog: DialogInterface, _: Int ->
            dialog.dismiss()
        })
        val alert: AlertDialog? = alertDialogBuilder.create()
        alert?.show()
    }

    /**
     * Builds a custom chooser dialog from `alert_image_chooser`. Each option closes the dialog
     * whether or not its permission was granted. This fragment does not override
     * `onRequestPermissionsResult`, so after a grant the user must reopen the chooser.
     */
    private fun showPickAlert(context: Context?) {
        val builder = androidx.appcompat.app.AlertDialog.Builder(context!!)
        val chooserView: View =
            LayoutInflater.from(context).inflate(R.layout.alert_image_chooser, null)
        val fromFile: LinearLayout = chooserView.findViewById(R.id.ll_from_file)
        val fromCamera: LinearLayout = chooserView.findViewById(R.id.ll_from_camera)
        val close: ImageView = chooserView.findViewById(R.id.imageView_close_alert)
        builder.setView(chooserView)
        val alertDialog: androidx.appcompat.app.AlertDialog = builder.create()
        close.setOnClickListener {
            alertDialog.dismiss()
        }
        fromCamera.setOnClickListener {
            if (hasCameraPermission()) {
                dispatchTakePictureIntent()
            }
            alertDialog.dismiss()
        }
        fromFile.setOnClickListener {
            // Below API 23 (M) permissions are granted at install time, so the gallery opens
            // directly; `hasStoragePermission` makes the same version check again.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (hasStoragePermission(MY_PERMISSIONS_REQUEST_READ_EXTERNAL_STORAGE)) {
                    pickImageFromGallery()
                }
            } else {
                pickImageFromGallery()
            }
            alertDialog.dismiss()
        }
        alertDialog.show()
    }

    /**
     * Returns true when `READ_EXTERNAL_STORAGE` is already granted or the device is below M.
     * Otherwise it starts the system request and returns false at once, because the user's answer
     * arrives asynchronously after this method has finished.
     */
    private fun hasStoragePermission(reqCode: Int): Boolean {
        var isGranted = true
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    activity!!,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                return true
            }
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                REQ_CODE_STORAGE
            )
            isGranted = false
        }
        return isGranted
    }

    /**
     * Needs both `CAMERA` and `WRITE_EXTERNAL_STORAGE`. If either is missing, both are requested
     * together under code 200 and false is returned; only when both are granted, or below M, does
     * the camera open.
     */
    private fun hasCameraPermission(): Boolean {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (ActivityCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.CAMERA
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                if (ActivityCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE
                    ) == PackageManager.PERMISSION_GRANTED
                ) {
                    return true
                }
            }
            ActivityCompat.requestPermissions(
                activity!!,
                arrayOf(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ),
                REQUEST_IMAGE_CAPTURE
            )
            return false
        } else {
            return true
        }
    }

    private fun pickImageFromGallery() {
        val intent = Intent()
        intent.type = "image/*"
        intent.action = Intent.ACTION_GET_CONTENT
        startActivityForResult(
            Intent.createChooser(intent, "SELECT IMAGE"),
            REQUEST_CODE_GALLERY_IMAGE
        )
    }

    /**
     * Without `EXTRA_OUTPUT`, the camera app returns only a small thumbnail bitmap in the "data"
     * extra, which is what the capture branch of `onActivityResult` reads.
     */
    private fun dispatchTakePictureIntent() {
        val camera_intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
        startActivityForResult(camera_intent, CAPTURE_PHOTO)
    }

    /**
     * Ignores every result other than `RESULT_OK`. Both branches then follow the same steps:
     * Base64-encode the bitmap, show it with Glide, store the bitmap's `toString` text in
     * `proImage` until the upload callback replaces it with the server's `img`, and call
     * `uploadProfileImage` with the stored `userId`.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_CODE_GALLERY_IMAGE) {
                if (data != null) {
                    selectedImage = data.data
                    Log.d("SELECT ", "onActivityResult: " + data)
                    // This local shadows the `imageBitmap` field, so a gallery pick leaves the
                    // field holding the last camera thumbnail.
                    var imageBitmap: Bitmap? = null
                    // An item that cannot be read is reported like a missing one.
                    imageBitmap = try {
                        // `getBitmap` decodes the full-size image behind the content Uri, so a
                        // large photo yields a large bitmap and a correspondingly long Base64
                        // string.
                        requireContext().contentResolver.let { MediaStore.Images.Media.getBitmap(it, selectedImage) }
                    } catch (e: IOException) {
                        Toast.makeText(context, R.string.couldnot_get_image, Toast.LENGTH_LONG).show()
                        return
                    }
                    selectimageUrl = encodeTobase64(imageBitmap!!)
                    Log.d("SELECT imageBitmap", "onActivityResult: " + imageBitmap)
                    Log.d("SELECT selectimageUrl", "onActivityResult: " + selectimageUrl)
                    Glide.with(this).load(imageBitmap).into(profileImg)
                    ObjectFactory.getInstance(context).appPreferenceManager.proImage =
                        imageBitmap.toString()
                    if (presenter != null) {
                        presenter!!.uploadProfileImage(
                            ObjectFactory.getInstance(context).appPreferenceManager.userId,
                            selectimageUrl
                        )
                    }
                } else {
                    Toast.makeText(
                        context,
                        R.string.couldnot_get_image,
                        Toast.LENGTH_LONG
                    ).show()
                }

            } else if (requestCode == CAPTURE_PHOTO) {
                // Any missing piece (no `data`, no extras, or no "data" bitmap) throws a
                // `NullPointerException` through the `!!` operators. The catch below turns that
                // into a silent no-op: no toast and no upload.
                try {
                    val extras = data!!.extras
                    imageBitmap = extras!!["data"] as Bitmap?
                    captureimageUrl = encodeTobase64(imageBitmap!!)
                    Log.d("CAPTURE imageBitmap", "onActivityResult: " + imageBitmap)
                    Log.d("CAPTURE selectimageUrl", "onActivityResult: " + captureimageUrl)
                    Glide.with(this).load(imageBitmap).into(profileImg)
                    ObjectFactory.getInstance(context).appPreferenceManager.proImage =
                        imageBitmap.toString()
                    if (presenter != null) {
                        presenter!!.uploadProfileImage(
                            ObjectFactory.getInstance(context).appPreferenceManager.userId,
                            captureimageUrl
                        )
                    }
                } catch (e: NullPointerException) {
                    // the camera returned no photo
                    e.printStackTrace()
                }
            }
        }

    }

    /**
     * `insertImage` writes the bitmap into the device's media store under the title "Title" and
     * returns the new item's URI as a string, which is parsed into a `Uri`.
     */
    fun getImageUri(inContext: Context, inImage: Bitmap): Uri {
        val bytes = ByteArrayOutputStream()
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes)
        val path =
            MediaStore.Images.Media.insertImage(inContext.contentResolver, inImage, "Title", null)
        return Uri.parse(path)
    }

    /**
     * Compresses at JPEG quality 100 and encodes with `Base64.DEFAULT`, which wraps lines with
     * newlines. Every 3 bytes become 4 characters, so for example a 30,000-byte JPEG becomes
     * 40,000 characters plus line breaks.
     */
    fun encodeTobase64(imageBitmap: Bitmap): String {
        val baos = ByteArrayOutputStream()
        imageBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos)
        return Base64.encodeToString(baos.toByteArray(), Base64.DEFAULT)
    }

    override fun onError(message: String?) {

    }

    override fun onStatusError(message: String?) {

    }

    /**
     * The presenter calls this to show the loader overlay, and `hideLoader` below to remove it.
     */
    override fun showLoader() {
        linearLayoutLoaderView.visibility = View.VISIBLE
    }

    override fun hideLoader() {
        linearLayoutLoaderView.visibility = View.GONE
    }

    /**
     * Replaces the temporary `proImage` text with the image reference returned by the server and
     * refreshes the cached `profile_image`, so a later `onResume` loads the uploaded picture.
     * `requireContext()` throws if the callback arrives after the fragment is detached.
     */
    override fun onuploadProfileImageSuccess(message: String?, img: String?) {
        Glide.with(this).load(img).into(profileImg)
        ObjectFactory.getInstance(context).appPreferenceManager.proImage = img
        profile_image = ObjectFactory.getInstance(context).appPreferenceManager.proImage
        Toast.makeText(requireContext(), "Profile image updated", Toast.LENGTH_SHORT).show()
    }


    /**
     * Unlike the dialog path in `showLogoutAlert`, this path shows a success snackbar and leaves
     * `socialLoginStatus` and `token` unchanged before clearing the task and opening the login
     * page.
     */
    override fun oncustomerLogoutSuccess(message: String?) {
        ActivityUtils.showSnackBarSuccess(context, message, Icon.SUCCESS)
        ObjectFactory.getInstance(context).appPreferenceManager.loginStatus = false
        ObjectFactory.getInstance(context).appPreferenceManager.userId = -1
        ObjectFactory.getInstance(context).appPreferenceManager.loginSkip = false
        ObjectFactory.getInstance(context).appPreferenceManager.logout()
        val intent = Intent(context, DetailActivity::class.java)
        intent.putExtra("fragmentName", DetailActivity.Pages.LOGIN)
        intent.putExtra("from", MORE_FRAGMENT)
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
        context?.startActivity(intent)
    }
}
