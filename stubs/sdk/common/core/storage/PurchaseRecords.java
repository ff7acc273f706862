// Stand-in for the shared core's record of consumed purchases.
package sdk.common.core.storage;

import java.util.HashSet;
import java.util.Set;

public class PurchaseRecords {
    private static final Set<String> consumed = new HashSet<>();

    public static void markConsumed(String googlePayId) { consumed.add(googlePayId); }

    public static boolean isConsumed(String googlePayId) { return consumed.contains(googlePayId); }
}
