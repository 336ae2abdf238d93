package retry

/** The activity that can load its screen again after an error. */
interface RetryHost {
    fun retry()
}
