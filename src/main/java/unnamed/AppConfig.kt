package unnamed

object AppConfig {

    @JvmField
    val config: mHa = if (lHa.b) IIa.f else gHa.c

    init {
        // Reads the other shared instances so they are set up together with this object.
        eIa.a
        IIa.f.v()
    }
}
