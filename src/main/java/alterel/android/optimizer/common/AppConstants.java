/*
 * Shared string constants: a server host, a support address, and keys for stored flags and values
 * such as first start, install time, campaign data and smart charging.
 */
package alterel.android.optimizer.common;

public class AppConstants {
    public static final String API_HOST = "server.example";
    public static final String SUPPORT_EMAIL = "contact@mail.example";
    public static final String KEY_APP_STARTED = "APP_STARTED";
    public static final String KEY_FIRST_START = "FIRST_START";
    public static final String KEY_SHOW_QUICK_SWIPE_GUIDE = "SHOW_QUICK_SWIPE_GUIDE";
    /**
     * RateHelper reads INSTALL_TIME as epoch milliseconds and PLAY_RATE_SHOWED as a boolean flag.
     */
    public static final String KEY_INSTALL_TIME = "INSTALL_TIME";
    public static final String KEY_PLAY_RATE_SHOWED = "PLAY_RATE_SHOWED";
    public static final String KEY_CAMPAIGN = "CAMPAIGN";
    public static final String KEY_FIRST_START_FOR_CAMPAIGN = "first_start_for_campaign";
    public static final String KEY_REGISTER_A = "register_a";
    public static final String KEY_UTM_CONTENT = "utm_content";
    public static final String KEY_SMART_CHARGE_ENABLE = "SMART_CHARGE_ENABLE";
}
