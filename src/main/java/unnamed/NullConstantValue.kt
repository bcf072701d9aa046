package unnamed

/**
 * Represents null constant.
 */
class NullConstantValue(value: Nothing?) : ConstantValue<Nothing?>(value) {

    /**
     * @return the nullable type of `null`; reports an error if it is missing
     */
    override fun getType(module: ModuleInfo): CardType {
        return module.builtIns().nothingType().withNullability(true) ?: run {
            // Reporting alone yields no type, so the throw keeps the return non-null.
            NullChecks.reportNull(50)
            throw NullPointerException()
        }
    }
}
