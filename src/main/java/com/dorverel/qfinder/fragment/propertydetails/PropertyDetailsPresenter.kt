/*
 * Drives the property details screen. Each public method shows the loader, subscribes to one API
 * call through addSubscribe, and routes the reply to the attached PropertyDetailsView. Every
 * callback hides the loader on success or failure, and onFinish does nothing. A reply counts as
 * successful only when its status equals "success" exactly. Then the matching success hook
 * receives the message, the whole response or the favourites data. Any other status is passed to
 * both onStatusError and onError. The methods are independent, so overlapping calls each show and
 * hide the loader on their own.
 */
package com.dorverel.qfinder.fragment.propertydetails

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.PropertyDetailResponse
import com.dorverel.qfinder.model.api.addcontacted.AddContactedResponse
import com.dorverel.qfinder.model.api.addfavourite.AddFavouriteResponse
import com.dorverel.qfinder.model.api.enquiry.EnquiryResponse
import com.dorverel.qfinder.model.api.favouriteslistResponse.FavouritesListResponse
import com.dorverel.qfinder.model.api.remove_favourite.RemoveFavouriteResponse
import com.dorverel.qfinder.network.NetworkCallback

class PropertyDetailsPresenter(view: PropertyDetailsView) : BasePresenter<PropertyDetailsView>() {

    init {
        attachView(view)
    }

    /**
     * The API takes propertyId first, then userId, then message, unlike the parameter order here;
     * propertyId may be null and is passed through as given.
     */
    fun addEnquiry(userId: Int, propertyId: Int?, message:String){
        view.showLoader()
        addSubscribe(apiStores.propertyEnquiry(propertyId,userId,message), object :NetworkCallback<EnquiryResponse>(){
            override fun onSuccess(model: EnquiryResponse?) {
                view.hideLoader()
                // The comparison is case-sensitive, so "Success" or a null status falls into the
                // else branch. There the server message is reported twice, once through each error
                // hook.
                if (model?.status.equals("success", ignoreCase = false)){
                    view.onEnquiryMessageSuccess(model!!.message)

                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            // Transport failures reach only onError, never onStatusError, so onStatusError fires
            // only when the server answered with a non-success status.
            override fun onFailure(message: String?) {
                view.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }

        })
    }

    /**
     * Loads one property as seen by this user; on success the full response object goes to the
     * view rather than a single field.
     */
    fun getPropertyDetail(propertyId: Int,userId: Int){
        view.showLoader()
        addSubscribe(apiStores.getPropertyDetail(propertyId,userId),object :NetworkCallback<PropertyDetailResponse>(){
            override fun onSuccess(model: PropertyDetailResponse?) {
                view.hideLoader()
                if (model?.status.equals("success", ignoreCase = false)){
                    view.onPropertyDetailSuccess(model!!)

                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }

        })
    }


    /**
     * Records that the user contacted this property; unlike the favourite calls, its success hook
     * receives no server message.
     */
    fun addcontacted(propertyId: Int,userId: Int){
        view.showLoader()
        addSubscribe(apiStores.getaddcontacted(propertyId,userId),object :NetworkCallback<AddContactedResponse>(){
            override fun onSuccess(model: AddContactedResponse?) {
                view.hideLoader()
                if (model?.status.equals("success", ignoreCase = false)){
                    view?.onAddContactedSuccess()
                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }

        })
    }


    /**
     * Removing and adding a favourite follow the same flow and differ only in endpoint and success
     * hook. Each hands the server message to the view.
     */
    fun removeFavourites(propertyId: Int,userId: Int){
        view.showLoader()
        addSubscribe(apiStores.removeFavourite(propertyId,userId),object :NetworkCallback<RemoveFavouriteResponse>(){
            override fun onSuccess(model: RemoveFavouriteResponse?) {
                view.hideLoader()
                if (model?.status.equals("success", ignoreCase = false)){
                    view.onRemoveFavouriteSuccess(model!!.message)

                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }

        })
    }


    fun addFavourites(propertyId: Int,userId: Int){
        view.showLoader()
        addSubscribe(apiStores.addFavourite(propertyId,userId),object :NetworkCallback<AddFavouriteResponse>(){
            override fun onSuccess(model: AddFavouriteResponse?) {
                view.hideLoader()
                if (model?.status.equals("success", ignoreCase = false)){
                    view.onAddFavouriteSuccess(model!!.message)

                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }

        })
    }


    /**
     * Fetches all favourites for the user; the response's data list, which the view accepts as
     * nullable, is handed to onFavouriteListSuccess.
     */
    fun getFavouritesList(userId: Int){
        view.showLoader()
        addSubscribe(apiStores.getFavouriesList(userId),object :NetworkCallback<FavouritesListResponse>(){
            override fun onSuccess(model: FavouritesListResponse?) {
                view.hideLoader()
                if (model?.status.equals("success", ignoreCase = false)){
                    view.onFavouriteListSuccess(model!!.data)

                } else {
                    view?.onStatusError(model!!.message)
                    view?.onError(model?.message)
                }
            }

            override fun onFailure(message: String?) {
                view.hideLoader()
                view?.onError(message)
            }

            override fun onFinish() {

            }

        })
    }
}
