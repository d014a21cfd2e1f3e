// Stand-in for Firebase: the entry the ktx extensions hang on.
package com.google.firebase.ktx

object Firebase
