// Stand-in for com.google.firebase.ktx.Firebase (firebase-common-ktx: the version matching
// firebase-common 20.0.0 of firebase-messaging 22.0.0 is not served): the receiver of the Firebase
// ktx extensions, here Firebase.remoteConfig.
package com.google.firebase.ktx

object Firebase
