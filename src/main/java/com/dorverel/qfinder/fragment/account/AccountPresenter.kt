/*
 * Drives the account-edit screen: the presenter binds itself to the given AccountView on
 * construction, sends the edited user fields through the API, and reports the outcome back to that
 * view. The loader is shown before the request and hidden on either success or failure, before the
 * result is routed.
 */
package com.dorverel.qfinder.fragment.account

import android.content.Context

import com.dorverel.qfinder.base.BasePresenter
import com.dorverel.qfinder.model.api.account.EditAccountResponse
import com.dorverel.qfinder.network.NetworkCallback

import kotlin.text.equals

@Suppress("ControlFlowWithEmptyBody", "DEPRECATED_IDENTITY_EQUALS")
class AccountPresenter(accountView: AccountView) : BasePresenter<AccountView>() {

    init {
        attachView(accountView)
    }

    fun editAccount(context: Context?,user_id:Int,name:String,email:String,phone:String) {


        view!!.showLoader()

        addSubscribe(apiStores.EditAccount(user_id,name,email,phone),
                object : NetworkCallback<EditAccountResponse>() {

                    override fun onSuccess(model: EditAccountResponse?) {
                        view!!.hideLoader()
                        // Case-sensitive match. A null model or status compares false, so a status
                        // of "Success" or a missing body takes the error branch.
                        if (model?.status.equals("success", false)) {
                            view!!.onEditAccountSuccess(model!!)
                        } else {
                            view?.onStatusError(model?.message)
                            view?.onError(model?.message)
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

}
