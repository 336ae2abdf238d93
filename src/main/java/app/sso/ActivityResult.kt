package app.sso

import android.content.Intent

/**
 * An activity result handed to the sign-in providers that started the activity.
 */
data class ActivityResult(val requestCode: Int, val resultCode: Int, val data: Intent?)
