package b2

/**
 * The application's component, as MyApplication asks for it.
 */
interface k
