package timeshift

import com.google.gson.annotations.SerializedName

/** Answer of registering a channel for timeshift. */
data class TimeshiftRegistrationResponse(@SerializedName("registered") val registered: Boolean)
