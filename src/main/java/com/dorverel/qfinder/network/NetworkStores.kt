/*
 * Declares the Retrofit service through which the app reaches its backend, with one relative
 * endpoint path per method. Each method sends one of three things: a form-encoded body built from
 * its @Field parameters, a @Body object serialized by whatever converter the Retrofit instance was
 * given, or a GET with an optional path segment. Every method returns an RxJava 1 Observable of a
 * typed response, so the request runs only when a caller subscribes, and threading and error
 * handling are left to that subscriber. Several paths, such as add-saved, filter-list,
 * update-saved, customer-login and customers, are reached by more than one method that differ only
 * in payload shape or response type. The interface holds no state, and no call depends on another
 * having run first.
 */
package com.dorverel.qfinder.network

import com.dorverel.qfinder.fragment.city.CityResponse
import com.dorverel.qfinder.model.GoogleRegisterResponse
import com.dorverel.qfinder.model.HomeResponse
import com.dorverel.qfinder.model.PropertyDetailResponse
import com.dorverel.qfinder.model.SaleListResponse
import com.dorverel.qfinder.model.SocialRegisterResponse
import com.dorverel.qfinder.model.api.AgentCompPropResponse.AgentCompanyResponseList
import com.dorverel.qfinder.model.api.LocationResponse
import com.dorverel.qfinder.model.api.RentListResponse
import com.dorverel.qfinder.model.api.account.EditAccountResponse
import com.dorverel.qfinder.model.api.add_saved.AddSavedResponse
import com.dorverel.qfinder.model.api.addcontacted.AddContactedResponse
import com.dorverel.qfinder.model.api.addfavourite.AddFavouriteResponse
import com.dorverel.qfinder.model.api.common_filter.CommonFilterResponse
import com.dorverel.qfinder.model.api.confirm_otp.OtpConfirmResponse
import com.dorverel.qfinder.model.api.confirm_otp_update.OtpConfirmUpdateResponse
import com.dorverel.qfinder.model.api.contact_us.ContactDetailResponse
import com.dorverel.qfinder.model.api.contactus.ContactMessageResponse
import com.dorverel.qfinder.model.api.enquiry.EnquiryResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouritesListResponse
import com.dorverel.qfinder.model.api.filter_location.FilterLocationResponse
import com.dorverel.qfinder.model.api.filter_new.FilterResponse
import com.dorverel.qfinder.model.api.floor_plan_detail.FloorPlanDetailResponse
import com.dorverel.qfinder.model.api.floor_plan_list.FloorPlanListResponse
import com.dorverel.qfinder.model.api.history.ResponseClearHistory
import com.dorverel.qfinder.model.api.history.ResponseHistory
import com.dorverel.qfinder.model.api.login.LoginResponse
import com.dorverel.qfinder.model.api.logout.LogoutResponse
import com.dorverel.qfinder.model.api.notification.NotificationResponse
import com.dorverel.qfinder.model.api.profile_picture.ProfilePicUploadResponse
import com.dorverel.qfinder.model.api.recent_property.RecentPropertyResponse
import com.dorverel.qfinder.model.api.remove_favourite.RemoveFavouriteResponse
import com.dorverel.qfinder.model.api.remove_saved.RemoveSavedResponse
import com.dorverel.qfinder.model.api.request_upload.RequestUploadResponse
import com.dorverel.qfinder.model.api.resend_otp.ResendOtpResponse
import com.dorverel.qfinder.model.api.save.UpdateSavedResponse
import com.dorverel.qfinder.model.api.settings.SettingsResponse
import com.dorverel.qfinder.model.api.side_drawer.SideDrawerResponse
import com.dorverel.qfinder.model.api.sign_up.CustomerRegisterResponse
import com.dorverel.qfinder.model.api.top_property_refresh.TopPropertyRefresh
import com.dorverel.qfinder.model.api.update_filter_result_list.UpdateSavedtListResponse
import com.dorverel.qfinder.model.input.AgentCompListInput
import com.dorverel.qfinder.model.input.CompanyListInput
import com.dorverel.qfinder.model.input.FilterCitiesInput
import com.dorverel.qfinder.model.input.FilterInputDefault
import com.dorverel.qfinder.model.input.FilterInputNew
import com.dorverel.qfinder.model.input.FilterInputSave
import com.dorverel.qfinder.model.input.FilterInputSaveCities
import com.dorverel.qfinder.model.input.FilterInputSort
import com.dorverel.qfinder.model.input.FilterSaveCitiesSortInput
import com.dorverel.qfinder.model.input.FilterUpdateCitiesInput
import com.dorverel.qfinder.model.input.RecentPropertyInput
import com.dorverel.qfinder.model.input.RecommentPropertyInput
import com.dorverel.qfinder.model.input.UpdateSave
import com.dorverel.qfinder.model.input.UploadRequestInput
import com.dorverel.qfinder.model.savelist.SavedListNewResponse

import java.util.ArrayList

import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Path

import rx.Observable

interface NetworkStores {

    @GET("getcitybycountryId/{country_id}")
    fun getCityByCountryId(@Path("country_id") country_id: Int?): Observable<CityResponse>

    /**
     * This is the first of five methods posting to add-saved. It, addSavedFromFilter and
     * addSavedSideDrawer have the same signature with a FilterInputSave body, so whichever one a
     * screen calls, the request on the wire is identical.
     */
    @POST("add-saved")
    fun addSaved(@Body inputFilter: FilterInputSave): Observable<AddSavedResponse>

    @POST("add-saved")
    fun addSavedFromFilter(@Body inputFilter: FilterInputSave): Observable<AddSavedResponse>


    @FormUrlEncoded
    @POST("add-saved")
    fun addSavedFromSideDrawer(
        @Field("categoryId") category: Int?,
        @Field("propertyType") propertyType: Int?,
        @Field("save_name") save_name: String?,
        @Field("userId") userId: Int?
    ): Observable<AddSavedResponse>

    @POST("add-saved")
    fun addSavedSideDrawer(@Body inputFilter: FilterInputSave): Observable<AddSavedResponse>


    /**
     * filter-list-location is reached by this body-based call and by getLocationSelectedFilter's
     * form call, and both decode into FilterLocationResponse.
     */
    @POST("filter-list-location")
    fun getFilterListLocation(@Body inputFilter: FilterInputNew): Observable<FilterLocationResponse>

    /**
     * This call posts to filter-list, not filter-list-location, and decodes FilterResponse like
     * the other filter-list methods.
     */
    @POST("filter-list")
    fun getFilterListLocationDefault(@Body selectedCityInput: FilterInputDefault): Observable<FilterResponse>

    /**
     * For the list field, Retrofit writes one city_id pair per non-null element; for example, [3,
     * null, 7] becomes city_id=3&city_id=7. A null list leaves the key out entirely.
     */
    @FormUrlEncoded
    @POST("filter-list-location")
    fun getLocationSelectedFilter(
        @Field("city_id") location: ArrayList<Int?>?,
        @Field("user_id") userId: Int?
    ): Observable<FilterLocationResponse>

    /**
     * Seven methods post to filter-list with different inputs: FilterInputNew, FilterInputDefault,
     * FilterInputSort, FilterSaveCitiesSortInput, FilterCitiesInput, or form fields. All of them
     * decode into FilterResponse, so a change to that type affects every one of them.
     */
    @POST("filter-list")
    fun getFilterResultList(@Body inputFilter: FilterInputNew): Observable<FilterResponse>

    /**
     * sort is passed through as a free string, and null values are dropped like any other field.
     */
    @FormUrlEncoded
    @POST("filter-list")
    fun getFilterResultSortFromSideDrawer(
        @Field("categoryId") category: Int?,
        @Field("propertyType") propertyType: Int?,
        @Field("sort") sort: String?,
        @Field("user_id") userId: Int?
    ): Observable<FilterResponse>

    @POST("filter-list")
    fun getFilterResultListFromSideDrawer(@Body inputFilter: FilterInputNew): Observable<FilterResponse>

    @POST("filter-list")
    fun getFilterListFromFilterSave(@Body inputFilter: FilterInputSort): Observable<FilterResponse>

    /**
     * Only userId is sent here, so a null userId produces a form body with no fields at all.
     */
    @FormUrlEncoded
    @POST("get-saved")
    fun savedList(@Field("userId") userId: Int?): Observable<SavedListNewResponse>

    /**
     * The response is decoded into TopPropertyRefresh, which is also the name of the endpoint
     * path.
     */
    @POST("top-property-refresh")
    fun getRecommentedList(@Body recommentPropertyInput: RecommentPropertyInput): Observable<TopPropertyRefresh>

    @POST("recent-property")
    fun getRecentPropertyList(@Body recentPropertyInput: RecentPropertyInput): Observable<RecentPropertyResponse>

    /**
     * This call and getPropByComp share get-propertyby-agentorcomp and its response list type.
     * They differ only in which input class is serialized as the body.
     */
    @POST("get-propertyby-agentorcomp")
    fun getPropByAgentComp(@Body agentCompListInput: AgentCompListInput): Observable<AgentCompanyResponseList>

    @POST("get-propertyby-agentorcomp")
    fun getPropByComp(@Body companyListInput: CompanyListInput): Observable<AgentCompanyResponseList>

    /**
     * This form update carries twelve keys, spelled exactly as shown, including PropertyType with
     * a capital P and properySizefrom/properySizeto. Null arguments are omitted, so only the
     * non-null values are sent. It decodes UpdateSavedResponse, while the body-based update-saved
     * calls decode UpdateSavedtListResponse.
     */
    @FormUrlEncoded
    @POST("update-saved")
    fun updateSaved(
        @Field("categoryId") category: Int?,
        @Field("isFurnished") isFurnished: Int?,
        @Field("PropertyType") propertyType: Int?,
        @Field("priceFrom") priceFrom: Int?,
        @Field("priceTo") priceTo: Int?,
        @Field("room") room: Int?,
        @Field("bathroom") bathroom: Int?,
        @Field("properySizefrom") properySizefrom: Int?,
        @Field("properySizeto") properySizeto: Int?,
        @Field("userId") userId: Int?,
        @Field("save_name") savename: String?,
        @Field("saveId") saveId: Int?

    ): Observable<UpdateSavedResponse>

    /**
     * updateSavedList and updateSavedListFilterSave are identical in path, body type and response
     * type.
     */
    @POST("update-saved")
    fun updateSavedList(@Body updateSaveInput: UpdateSave): Observable<UpdateSavedtListResponse>

    @POST("filter-list")
    fun getFilterResultListCitiesSort(@Body filterSaveCitiesSortInput: FilterSaveCitiesSortInput): Observable<FilterResponse>

    @POST("update-saved")
    fun updateSavedListCities(@Body filterUpdateCitiesInput: FilterUpdateCitiesInput): Observable<UpdateSavedtListResponse>

    @POST("update-saved")
    fun updateSavedListFilterSave(@Body updateSaveInput: UpdateSave): Observable<UpdateSavedtListResponse>

    /**
     * A saved search is identified by the pair userId and search_id; either key is left out when
     * its value is null.
     */
    @FormUrlEncoded
    @POST("remove-saved")
    fun removeSaved(
        @Field("userId") userId: Int?,
        @Field("search_id") search_id: Int?
    ): Observable<RemoveSavedResponse>

    @POST("filter-list")
    fun getFilterResultCities(@Body filterCitiesInput: FilterCitiesInput): Observable<FilterResponse>


    @POST("add-saved")
    fun addSavedCitiesAlone(@Body addSaveCitiesInput: FilterInputSaveCities): Observable<AddSavedResponse>


    /**
     * getSaleList and rentList send the same path and keys and differ only in the response class
     * used to parse the reply. location_id is sent under the key countryId.
     */
    @FormUrlEncoded
    @POST("get-propertyby-category-country")
    fun getSaleList(
        @Field("countryId") location_id: Int?,
        @Field("category_id") category_id: Int?
    ): Observable<SaleListResponse>

    @FormUrlEncoded
    @POST("get-propertyby-category-country")
    fun rentList(
        @Field("countryId") location_id: Int?,
        @Field("category_id") category_id: Int?
    ): Observable<RentListResponse>

    /**
     * All three values are optional on the client side; any that are null are simply missing from
     * the request.
     */
    @FormUrlEncoded
    @POST("home-details")
    fun homePageDetails(
        @Field("location_id") location_id: Int?,
        @Field("category_id") category_id: Int?,
        @Field("userId") userId: Int?
    ): Observable<HomeResponse>

    @GET("contact-details")
    fun getContactDetails(): Observable<ContactDetailResponse>

    /**
     * The parameters are named customer_*, but the keys actually sent are name, email, phone and
     * message.
     */
    @FormUrlEncoded
    @POST("send-contactmsg")
    fun sendContactMessage(
        @Field("name") customer_firstname: String?,
        @Field("email") customer_email: String?,
        @Field("phone") customer_phone: String?,
        @Field("message") message: String?
    ): Observable<ContactMessageResponse>

    /**
     * This GET takes no parameters, like getContactDetails and getSideDrawer.
     */
    @GET("prior-countrys-frontend")
    fun getLocations(): Observable<LocationResponse>

    /**
     * The same null rule as getCityByCountryId applies: a null country_id fails before any request
     * is sent.
     */
    @GET("common-filters/{country_id}")
    fun getCommonFilter(@Path("country_id") country_id: Int?): Observable<CommonFilterResponse>

    @GET("side-drawer")
    fun getSideDrawer(): Observable<SideDrawerResponse>

    @FormUrlEncoded
    @POST("get-favourite")
    fun getFavouriesList(@Field("userId") userId: Int?): Observable<FavouritesListResponse>

    /**
     * add-favourite and remove-favourite take the same two keys, so the same pair of ids drives
     * both toggling directions.
     */
    @FormUrlEncoded
    @POST("add-favourite")
    fun addFavourite(
        @Field("propertyId") propertyId: Int?,
        @Field("userId") userId: Int?,
    ): Observable<AddFavouriteResponse>

    @FormUrlEncoded
    @POST("remove-favourite")
    fun removeFavourite(
        @Field("propertyId") propertyId: Int?,
        @Field("userId") userId: Int?,
    ): Observable<RemoveFavouriteResponse>

    /**
     * This call shares remove-favourite with removeFavourite but sends only userId, with no
     * propertyId key in the body.
     */
    @FormUrlEncoded
    @POST("remove-favourite")
    fun clearFavourites(
        @Field("userId") userId: Int?,
    ): Observable<RemoveFavouriteResponse>

    /**
     * The detail request carries userId alongside propertyId; if userId is null, only propertyId
     * is sent.
     */
    @FormUrlEncoded
    @POST("get-property-byid")
    fun getPropertyDetail(
        @Field("propertyId") propertyId: Int?,
        @Field("userId") userId: Int?,
    ): Observable<PropertyDetailResponse>

    @FormUrlEncoded
    @POST("get-notification")
    fun getNotificationList(@Field("userId") userId: Int?): Observable<NotificationResponse>

    @FormUrlEncoded
    @POST("all-floorplan")
    fun getFloorPlanList(@Field("country_id") country_id: Int?): Observable<FloorPlanListResponse>

    @FormUrlEncoded
    @POST("add-contacted")
    fun getaddcontacted(
        @Field("propertyId") propertyId: Int?,
        @Field("userId") userId: Int?,
    ): Observable<AddContactedResponse>

    @FormUrlEncoded
    @POST("get-property-floorplanbyid")
    fun getFlorPlanDetails(@Field("propertyId") propertyId: Int?): Observable<FloorPlanDetailResponse>


    /**
     * getSettings and updateSettings both post to settings. This call sends only userId, while
     * updateSettings adds three string flags.
     */
    @FormUrlEncoded
    @POST("settings")
    fun getSettings(
        @Field("userId") userId: Int?,
    ): Observable<SettingsResponse>

    /**
     * Because null flags are omitted, passing only some flags sends a body with fewer keys; for
     * example, a null fp_alerts leaves just userId, all_notification and mp_alerts.
     */
    @FormUrlEncoded
    @POST("settings")
    fun updateSettings(
        @Field("userId") userId: Int?,
        @Field("all_notification") all_notification: String?,
        @Field("fp_alerts") fp_alerts: String?,
        @Field("mp_alerts") mp_alerts: String?,
    ): Observable<SettingsResponse>

    /**
     * clear-history and history each take only userId, but they decode into separate response
     * types.
     */
    @FormUrlEncoded
    @POST("clear-history")
    fun clearHistory(
        @Field("userId") userId: Int?,
    ): Observable<ResponseClearHistory>

    @FormUrlEncoded
    @POST("history")
    fun getHistoryList(
        @Field("userId") userId: Int?,
    ): Observable<ResponseHistory>

    @FormUrlEncoded
    @POST("logout")
    fun customerLogout(
        @Field("userId") userId: Int?,
    ): Observable<LogoutResponse>

    /**
     * The whole upload request is one serialized UploadRequestInput body rather than form fields.
     */
    @POST("upload-property")
    fun getUploadproperty(@Body uploadRequestInput: UploadRequestInput): Observable<RequestUploadResponse>


    /**
     * The image travels as a form string field, so the caller must already have turned it into
     * text. Form encoding then URL-escapes it, which enlarges the body for characters such as +
     * and /.
     */
    @FormUrlEncoded
    @POST("upload-image")
    fun uploadProfileImage(
        @Field("userId") userId: Int?,
        @Field("image") image: String?,
    ): Observable<ProfilePicUploadResponse>

    @FormUrlEncoded
    @POST("property-enquiry")
    fun propertyEnquiry(
        @Field("propertyId") propertyId: Int?,
        @Field("userId") userId: Int?,
        @Field("message") message: String?,
    ): Observable<EnquiryResponse>

    /**
     * The key is spelled proprtyid, and the reply is decoded with ProfilePicUploadResponse.
     */
    @FormUrlEncoded
    @POST("property-list")
    fun propertyList(
        @Field("proprtyid") proprtyid: Int?,
    ): Observable<ProfilePicUploadResponse>

    /**
     * customer-login is reached by three methods. This one identifies the user by username, while
     * the social variants send google_id or facebook_id together with email and first name.
     */
    @FormUrlEncoded
    @POST("customer-login")
    fun customerLogin(
        @Field("username") username: String?,
        @Field("login_type") login_type: String?,
        @Field("device_id") device_id: String?
    ): Observable<LoginResponse>

    /**
     * customers is reached by three methods. This one sends the full set of contact keys plus
     * subscription_status as an integer.
     */
    @FormUrlEncoded
    @POST("customers")
    fun customerRegister(
        @Field("customer_firstname") customer_firstname: String?,
        @Field("customer_email") customer_email: String?,
        @Field("customer_phone") customer_phone: String?,
        @Field("device_id") device_id: String?,
        @Field("subscription_status") subscription_status: Int?,
    ): Observable<CustomerRegisterResponse>

    /**
     * Edit requests send name, email and phone keys, not the customer_* keys used by
     * customerRegister.
     */
    @FormUrlEncoded
    @POST("edit-account")
    fun EditAccount(
        @Field("userId") userId: Int?,
        @Field("name") customer_firstname: String?,
        @Field("email") customer_email: String?,
        @Field("phone") customer_phone: String?,
    ): Observable<EditAccountResponse>

    /**
     * A Google login reply is parsed as GoogleRegisterResponse, while the Facebook variant below
     * uses SocialRegisterResponse.
     */
    @FormUrlEncoded
    @POST("customer-login")
    fun socialLogin(
        @Field("google_id") google_id: String?,
        @Field("login_type") login_type: String?,
        @Field("device_id") device_id: String?,
        @Field("customer_email") customer_email: String?,
        @Field("customer_firstname") customer_firstname: String?,
    ): Observable<GoogleRegisterResponse>

    @FormUrlEncoded
    @POST("customer-login")
    fun socialLoginFacebook(
        @Field("facebook_id") facebook_id: String?,
        @Field("login_type") login_type: String?,
        @Field("device_id") device_id: String?,
        @Field("customer_email") customer_email: String?,
        @Field("customer_firstname") customer_firstname: String?,
    ): Observable<SocialRegisterResponse>

    /**
     * Only google_id and device_id are sent, unlike socialRegisterFacebook, which also sends name,
     * phone and email.
     */
    @FormUrlEncoded
    @POST("customers")
    fun socialRegister(
        @Field("google_id") google_id: String?,
        @Field("device_id") device_id: String?,
    ): Observable<GoogleRegisterResponse>

    @FormUrlEncoded
    @POST("customers")
    fun socialRegisterFacebook(
        @Field("facebook_id") facebook_id: String?,
        @Field("customer_firstname") customer_firstname: String?,
        @Field("customer_phone") customer_phone: String?,
        @Field("customer_email") customer_email: String?,
        @Field("device_id") device_id: String?,
    ): Observable<SocialRegisterResponse>

    /**
     * OTP confirmation here is keyed by username and device_id, while confirmOtpUpdate uses userId
     * and a separate path.
     */
    @FormUrlEncoded
    @POST("customers-otp-confirm")
    fun confirmOtp(
        @Field("username") username: String?,
        @Field("otp_number") otp_number: String?,
        @Field("device_id") device_id: String?
    ): Observable<OtpConfirmResponse>

    @FormUrlEncoded
    @POST("confirm-updateotp")
    fun confirmOtpUpdate(
        @Field("userId") userId: Int?,
        @Field("otp_number") otp_number: String?,
    ): Observable<OtpConfirmUpdateResponse>

    /**
     * The resend is keyed by the same username and device_id keys that confirmOtp uses.
     */
    @FormUrlEncoded
    @POST("customers-otp-resend")
    fun resendOtp(
        @Field("username") username: String?,
        @Field("device_id") device_id: String?
    ): Observable<ResendOtpResponse>
}
