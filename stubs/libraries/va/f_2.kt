// Stand-in for the renamed application component manager: creates the component once, on first use.
package va

class f_2(componentSupplier: () -> Any) {
    private val component by lazy(componentSupplier)

    fun a(): Any = component
}
