package com.dorverel.qfinder.activity.splash

/**
 * Has no members; it only types the view this presenter holds.
 */
interface SplashView
