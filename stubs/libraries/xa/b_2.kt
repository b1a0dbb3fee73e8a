// Stand-in for a renamed component-manager interface: gives the application's component.
package xa

interface b_2 {
    fun a(): Any
}
