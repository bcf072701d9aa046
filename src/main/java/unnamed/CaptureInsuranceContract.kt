package unnamed

/** The postcode field of the insurance capture view, as its presenter drives it. */
interface CaptureInsuranceContract {
    fun getPostcode(): String
    fun setErrorText(text: String?)
    fun showNumericKeyboard()
    fun showTextKeyboard()
}
