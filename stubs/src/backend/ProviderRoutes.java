/* Part of the backend stand-in (see Backend.java). */
package backend;

class ProviderRoutes {
    static void register(Backend backend) {
    }
}
