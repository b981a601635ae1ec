/*
 * Sends analytics events to Firebase Analytics. Each public logEvent overload builds an optional
 * Bundle and hands it, with the event name, to the private log. The three- and four-argument forms
 * take their first argument as the event name and put action and label into the bundle through
 * actionParams. The forms with a value add a "value" entry. The public constants are strings that
 * callers pass as event names, actions or labels; nothing here checks which one goes where.
 */
package co.implus.implus_base.helper.analytics;

import android.os.Bundle;

import co.implus.implus_base.ImplusBaseApplication;

import com.google.firebase.analytics.FirebaseAnalytics;

/**
 * The app's analytics: each call logs one Firebase Analytics event. The names are the event
 * names and parameter values the screens report.
 */
public class EventTracker
{

  public static final String ACTION = "action";
  public static final String ACTION_BACK = "action_back";
  public static final String ACTION_BLURRY_PHOTOS = "action_blurry_photos";
  public static final String ACTION_CACHE_PHOTOS_DELETE = "action_cache_photos_delete";
  public static final String ACTION_CLICK = "action_click";
  public static final String ACTION_CLICK_BOOST = "action_click_boost";
  public static final String ACTION_COOL_CLICK = "action_cool_click";
  public static final String ANTI_VIRUS = "anti_virus";
  public static final String APK_FILES_DELETE = "apk_files_delete";
  public static final String APP_LOCK = "app_lock";
  public static final String BATTERY_SAVER = "battery_saver";
  public static final String BATTERY_SAVER_CLEAN = "battery_saver_clean";
  public static final String BIG_FILES_AUDIO = "big_files_audio";
  public static final String BIG_FILES_DELETE_AUDIO = "big_files_delete_audio";
  public static final String BIG_FILES_DELETE_DOCUMENTS = "big_files_delete_documents";
  public static final String BIG_FILES_DELETE_PICTURES = "big_files_delete_pictures";
  public static final String BIG_FILES_DELETE_VIDEOS = "big_files_delete_videos";
  public static final String BIG_FILES_DOCUMENTS = "big_files_documents";
  public static final String BIG_FILES_HEAVY_APPS = "big_files_heavy_apps";
  public static final String BIG_FILES_PICTURE = "big_files_picture";
  public static final String BIG_FILES_VIDEO = "big_files_video";
  public static final String BOOST = "boost";
  public static final String CACHE_PHOTOS_DELETE = "cache_photos_delete";
  public static final String CATEGORY = "category";
  public static final String CATEGORY_DUPLICATE_PHOTOS = "category_duplicate_photos";
  public static final String CATEGORY_FREE_UP_SPACE = "category_free_up_space";
  public static final String CATEGORY_GAME_BOOST = "category_game_boost";
  public static final String CATEGORY_PHOTO_CLEAN = "category_photo_clean";
  public static final String CATEGORY_STAY_SAFE = "category_stay_safe";
  public static final String CLEAN_CLICK_EVENT = "clean_click_event";
  public static final String CLEAR_CLICK = "clear_click";
  public static final String CPU_COOLER = "cpu_cooler";
  public static final String CPU_COOLER_CLICK = "cpu_cooler_click";
  public static final String EVENT_BLURRY_PHOTO_DELETE = "event_blurry_photo_delete";
  public static final String EVENT_BOOST_CLICK = "event_boost_click";
  public static final String EVENT_BOOST_START = "event_boost_start";
  public static final String EVENT_MAIN = "event_main";
  public static final String FEEDBACK = "feedback";
  public static final String FIRST_CLICK = "first_click";
  public static final String FIRST_LABEL_DUPLICATE_PHOTOS = "first_label_duplicate_photos";
  public static final String GAME_BOOST = "game_boost";
  public static final String HOT_TOOLS = "hot_tools";
  public static final String IGNORE_LIST_OPEN = "ignore_list_open";
  public static final String ITEM_APP_LOCK = "item_app_lock";
  public static final String ITEM_BATTERY_SAVER = "item_battery_saver";
  public static final String ITEM_BROWSER = "item_browser";
  public static final String ITEM_CPU_COOLER = "item_cpu_cooler";
  public static final String ITEM_GAME_BOOSTER = "item_game_booster";
  public static final String ITEM_STAY_TIME = "item_stay_time";
  public static final String KEY_DURATION = "key_duration";
  public static final String LABEL = "label";
  public static final String LABEL_APP_LOCK = "label_app_lock";
  public static final String LABEL_BACK = "label_back";
  public static final String LABEL_BIG_FILES = "label_big_files";
  public static final String LABEL_BOOST = "label_boost";
  public static final String LABEL_CANCEL = "label_cancel";
  public static final String LABEL_CLEAN_VIRUS = "label_clean_virus";
  public static final String LABEL_CLEAR_NOTIFICATIONS = "label_clear_notifications";
  public static final String LABEL_CLICK = "label_click";
  public static final String LABEL_CONFIRM = "label_confirm";
  public static final String LABEL_DELETE_CANCEL = "label_delete_cancel";
  public static final String LABEL_DELETE_CLICK = "label_delete_click";
  public static final String LABEL_DELETE_CONFIRM = "label_delete_confirm";
  public static final String LABEL_DUPLICATE_PHOTOS = "label_duplicate_photos";
  public static final String LABEL_MANAGE_APPS = "label_manage_apps";
  public static final String MAIN_RESUME = "main_resume";
  public static final String MANAGE_APPS = "manage_apps";
  public static final String NOTIFICATION = "notification";
  public static final String PAGE_CPU_COOLER = "page_cpu_cooler";
  public static final String PAGE_HOT_TOOLS = "page_hot_tools";
  public static final String PAGE_MAIN = "page_main";
  public static final String PERMISSION_ENABLE_CLICK = "permission_enable_click";
  public static final String QUICK_CLEAN = "quick_clean";
  public static final String SETTINGS = "settings";
  public static final String STORAGE = "storage";

  /** For UnlockScreenActivity's ad-loaded and screen-shown reports. */
  public static final String AD_LOADED = "ad_loaded";
  public static final String SCREEN_SHOW = "screen_show";

  /**
   * The key "value" holds text in the two-argument overload and a long in the four-argument one,
   * so it can carry either type depending on the event.
   */
  private static final String PARAM_VALUE = "value";
  private static final String PARAM_ACTION = "action";
  private static final String PARAM_LABEL = "label";

  /**
   * No parameters: log passes a null bundle, which FirebaseAnalytics.logEvent accepts.
   */
  public static void logEvent(String event)
  {
    log(event, null);
  }

  /** An event with one value, such as the label of the first click or a config entry. */
  public static void logEvent(String event, String value)
  {
    // A new bundle on each call. For example, logEvent(FIRST_CLICK, LABEL_BOOST) sends the event
    // first_click with value=label_boost.
    Bundle params = new Bundle();
    params.putString(PARAM_VALUE, value);
    log(event, params);
  }

  /** An event of a category (a page or feature), carrying what was done and on what. */
  public static void logEvent(String category, String action, String label)
  {
    // The category itself is the event name. For example, (PAGE_MAIN, ACTION_CLICK, LABEL_BOOST)
    // logs page_main with action=action_click and label=label_boost.
    log(category, actionParams(action, label));
  }

  /** As above, with a number such as the time spent on the page, in milliseconds. */
  public static void logEvent(String category, String action, String label, long value)
  {
    // Starts from the same action and label bundle, then adds the number as a long under value;
    // 1500 ms is sent as value=1500.
    Bundle params = actionParams(action, label);
    params.putLong(PARAM_VALUE, value);
    log(category, params);
  }

  /**
   * Shared by both category overloads so that their action and label keys stay the same.
   */
  private static Bundle actionParams(String action, String label)
  {
    Bundle params = new Bundle();
    params.putString(PARAM_ACTION, action);
    params.putString(PARAM_LABEL, label);
    return params;
  }

  /**
   * Every overload ends here; the FirebaseAnalytics instance is looked up on each call through
   * ImplusBaseApplication's context, not kept in a field.
   */
  private static void log(String event, Bundle params)
  {
    FirebaseAnalytics.getInstance(ImplusBaseApplication.getContext()).logEvent(event, params);
  }

}
