package standin.billing;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for the app store's billing service, which cannot be had here. It answers that billing
 * is available, that nothing is owned, and that no purchase is paid. Only a test's own call may
 * change those answers (setAvailable, own, setPaying).
 */
public final class BillingService {
    private static boolean available = true;
    private static boolean paying = false;
    private static final Set<String> owned = new HashSet<>();

    private BillingService() {
    }

    public static synchronized boolean isBillingSupported() {
        return available;
    }

    public static synchronized boolean isOwned(String productId) {
        return owned.contains(productId);
    }

    /**
     * A paid answer records the product as owned; an unpaid one changes nothing.
     */
    public static synchronized boolean purchase(String productId) {
        if (paying) {
            owned.add(productId);
        }
        return paying;
    }

    public static synchronized void setAvailable(boolean isAvailable) {
        available = isAvailable;
    }

    public static synchronized void setPaying(boolean isPaying) {
        paying = isPaying;
    }

    public static synchronized void own(String productId) {
        owned.add(productId);
    }

    /**
     * Back to the first answers: available, nothing owned, unpaid.
     */
    public static synchronized void reset() {
        available = true;
        paying = false;
        owned.clear();
    }
}
