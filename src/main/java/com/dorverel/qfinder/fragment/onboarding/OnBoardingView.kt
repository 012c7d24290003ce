/*
 * Empty contract the onboarding fragment implements for its presenter.
 */
package com.dorverel.qfinder.fragment.onboarding

interface OnBoardingView {

}
