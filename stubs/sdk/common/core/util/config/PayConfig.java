// Stand-in for the shared core's pay settings, which the host hands it.
package sdk.common.core.util.config;

public class PayConfig {
    private static String resourceId, baseUrl;

    public static void init(String resourceId, String baseUrl) {
        PayConfig.resourceId = resourceId;
        PayConfig.baseUrl = baseUrl;
    }

    public static String getResourceId() { return resourceId; }

    public static String getBaseUrl() { return baseUrl; }
}
