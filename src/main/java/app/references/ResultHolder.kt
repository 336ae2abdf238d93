package app.references

/** Holds one produced value until it is read. */
fun interface ResultHolder<T> {
    fun get(): T
}
