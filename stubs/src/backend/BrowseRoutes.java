/* Part of the backend stand-in (see Backend.java). */
package backend;

class BrowseRoutes {
    static void register(Backend backend) {
    }
}
