/*
 * Casts its argument to ModuleNode, reads the CONTENTS entry's value as an Iterable, keeps only
 * ClassEntry items in their order, and returns CollectionUtils.elementOrNull of that list.
 */
package unnamed

class ModuleFirstMatchFunction(arity: Int) : ArityLambda(arity), UnaryFunction {
    override fun invoke(o: Any?): Any? {
        val module = o as ModuleNode
        val entries = module.lookup(ModuleKeys.CONTENTS).value() as Iterable<*>
        val matches = ArrayList<ClassEntry>()
        for (entry in entries) {
            if (entry is ClassEntry) {
                matches.add(entry)
            }
        }
        return CollectionUtils.elementOrNull(matches)
    }

    companion object {
        @JvmField
        val INSTANCE = ModuleFirstMatchFunction(1)
    }
}
