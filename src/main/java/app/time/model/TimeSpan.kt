package app.time.model

/** A duration as whole days and whole hours. */
data class TimeSpan(val days: Int, val hours: Int)
