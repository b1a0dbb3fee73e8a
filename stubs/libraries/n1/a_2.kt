// Stand-in for a renamed component-manager interface: gives the application's component.
package n1

interface a_2 {
    fun a(): Any
}
