/* Part of the backend stand-in (see Backend.java). */
package backend;

class BillingRoutes {
    static void register(Backend backend) {
    }
}
