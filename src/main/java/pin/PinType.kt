package pin

/** What a PIN request is for. */
enum class PinType {
    PURCHASE,
}
