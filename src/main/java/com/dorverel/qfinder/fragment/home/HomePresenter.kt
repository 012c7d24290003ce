/*
 * Drives the home screen's network requests and reports each outcome to the attached HomeView.
 * Each request method builds a call on apiStores and registers it through addSubscribe with a
 * NetworkCallback, whose methods route the reply to a matching view method. A reply counts as
 * successful only when its status equals "success" exactly, case included. addFavourites,
 * removeFavourites and getSaleList show the loader before the call and hide it on any reply, while
 * the other methods hide it only on failure, if at all. onFinish does nothing in any callback.
 */
package com.dorverel.qfinder.fragment.home

import android.util.Log
import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.HomeResponse
import com.dorverel.qfinder.model.SaleListResponse
import com.dorverel.qfinder.model.api.addfavourite.AddFavouriteResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouritesListResponse
import com.dorverel.qfinder.model.api.recent_property.RecentPropertyResponse
import com.dorverel.qfinder.model.api.remove_favourite.RemoveFavouriteResponse
import com.dorverel.qfinder.model.api.side_drawer.SideDrawerResponse
import com.dorverel.qfinder.model.api.side_drawer.DataItem
import com.dorverel.qfinder.model.api.top_property_refresh.TopPropertyRefresh
import com.dorverel.qfinder.model.input.RecentPropertyInput
import com.dorverel.qfinder.model.input.RecommentPropertyInput
import com.dorverel.qfinder.network.NetworkCallback

class HomePresenter(homeView: HomeView) : BasePresenter<HomeView>() {
    /**
     * Attaching in init sets view before any request method can run, and every callback below
     * depends on that.
     */
    init {
        attachView(homeView)
    }

    /**
     * No loader is shown here; on success, hiding a loader the caller may have shown is left to
     * the view, while a network failure hides it here.
     */
    fun getHomepageDetails(location_id: Int, category_id: Int,userId : Int) {
        addSubscribe(apiStores.homePageDetails(location_id, category_id,userId),
                object : NetworkCallback<HomeResponse>() {
                    override fun onSuccess(model: HomeResponse?) {
                        // equals with ignoreCase false is case-sensitive, so a status of "Success"
                        // takes the error branch; a null status also compares unequal.
                        if (model?.status.equals("success", false)){
                            view!!.onHomePageDetailSuccess(model!!)
                        }else{
                         // A non-success reply is reported twice, first as a status error and then
                         // as a general error, both carrying the server's message.
                         view?.onStatusError(model!!.message)
                            view?.onError(model?.message)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                })
    }

    fun addFavourites(propertyId: Int, userId: Int){
        // The loader goes up before the request; both onSuccess and onFailure hide it, so every
        // reply ends the loading state.
        view!!.showLoader()
        addSubscribe(apiStores.addFavourite(propertyId, userId),
                object : NetworkCallback<AddFavouriteResponse>() {
                    override fun onSuccess(model: AddFavouriteResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success", false)){
                            // propertyId comes from the enclosing call, not from the response, so
                            // the view can update the matching item.
                            view!!.onAddFavouriteSuccess(model!!.message,propertyId)
                        }else{
                            view?.onStatusError(model!!.message)
                            view?.onError(model?.message)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                })


    }

    /**
     * Same flow as addFavourites against the removal endpoint, with the same loader handling and
     * the same case-sensitive status check.
     */
    fun removeFavourites(propertyId: Int, userId: Int){
        view!!.showLoader()
        addSubscribe(apiStores.removeFavourite(propertyId, userId),
                object : NetworkCallback<RemoveFavouriteResponse>() {
                    override fun onSuccess(model: RemoveFavouriteResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success", false)){
                            view!!.onRemoveFavouriteSuccess(model!!.message, propertyId)
                        }else{
                            view?.onStatusError(model!!.message)
                            view?.onError(model?.message)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                })


    }

    //favourite list
    fun getFavouritesList(userId: Int){

        // No loader is shown for this request, yet a failure still calls hideLoader.
        addSubscribe(apiStores.getFavouriesList(userId),
                object : NetworkCallback<FavouritesListResponse>() {
                    override fun onSuccess(model: FavouritesListResponse?) {
                        if (model?.status.equals("success", false)){

                            // Only the data list is handed on; it may be null, which matches the
                            // nullable parameter of onFavouriteListSuccess.
                            view!!.onFavouriteListSuccess(model!!.data)
                        }else{
                            view?.onStatusError(model!!.message)
                            view?.onError(model?.message)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                })


    }

    fun getSaleList(countryid: Int, categoryid: Int){
        view!!.showLoader()
        addSubscribe(apiStores.getSaleList(countryid, categoryid),
                object : NetworkCallback<SaleListResponse>() {
                    override fun onSuccess(model: SaleListResponse?) {
                        view!!.hideLoader()
                        if (model?.status.equals("success", false)){
                            // On success the view is only notified; nothing from the response body
                            // is passed on.
                            view!!.onSaleListSuccess()
                        }else{
                            view?.onStatusError(model!!.message)
                            view?.onError(model?.message)
                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                })


    }
    /**
     * Loads the side drawer categories without touching the loader; a non-success status is
     * dropped with no call to the view.
     */
    fun getSideResponse(){
        addSubscribe(apiStores.getSideDrawer(),
                object : NetworkCallback<SideDrawerResponse>() {
                    override fun onSuccess(model: SideDrawerResponse?) {


                        if (model?.status.equals("success", false)){

                            // The data field is cast to a nullable DataItem list so that it fits
                            // onSideDrawerSuccess.
                            view!!.onSideDrawerSuccess(model!!.data as List<DataItem>?)

                        }

                    }

                    // Unlike the other methods, a failure here reports the error without calling
                    // hideLoader.
                    override fun onFailure(message: String?) {
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                }
        )
    }

    fun getRecentPropertyList(recentPropertyInput: RecentPropertyInput){
        // Besides the request itself, this log entry is the only thing done before sending; no
        // loader is shown.
        Log.d("showlogger","before calling homePresenter::showLoader()")
        addSubscribe(apiStores.getRecentPropertyList(recentPropertyInput),
                object : NetworkCallback<RecentPropertyResponse>() {
                    override fun onSuccess(model: RecentPropertyResponse?) {
                        Log.d("showlogger","before calling homePresenter::hideLoader()")
                        Log.d("showlogger","after calling homePresenter::hideLoader()")


                        // A non-success status leads to no view call at all, so the view hears
                        // nothing back.
                        if (model?.status.equals("success", false)){

                            // The whole response is passed on, and pulling the property list out
                            // of it is left to the view.
                            view!!.onRecentPropertyListSuccess(model!!)

                        }

                    }

                    override fun onFailure(message: String?) {
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                }
        )
    }

    /**
     * Sends the given input for recommended properties; on success the full TopPropertyRefresh
     * reply goes to onRecomentListSuccess, and any other status is dropped.
     */
    fun getRecommendedPropertyList(recommentedPropertyInput : RecommentPropertyInput){

        addSubscribe(apiStores.getRecommentedList(recommentedPropertyInput),
                object : NetworkCallback<TopPropertyRefresh>() {
                    override fun onSuccess(model: TopPropertyRefresh?) {
                        if (model?.status.equals("success", false)){

                            view!!.onRecomentListSuccess(model!!)

                        }

                    }

                    override fun onFailure(message: String?) {
                        // As in getRecentPropertyList, the loader is hidden only on failure here.
                        view!!.hideLoader()
                        view?.onError(message)
                    }

                    override fun onFinish() {

                    }
                }
        )
    }
}
