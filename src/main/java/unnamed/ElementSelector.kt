/*
 * In a fold started from null, yields the first element of type bIa.
 */
package unnamed

object ElementSelector : hGa(2), WFa<bIa?, ExecutionContext.Element, bIa?> {

    override fun a( acc: bIa?, element: ExecutionContext.Element): bIa? {
        return acc ?: element as? bIa
    }
}
