package jp.co.bravovel.pmap;

/**
 * Automatically generated file. DO NOT MODIFY.
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "jp.co.bravovel.pmap";

  public static final String ADMOV_UNIT_ID_FILTER = "YOUR_ADMOB_UNIT_ID_FILTER";

  public static final String ADMOV_UNIT_ID_MACHINE = "YOUR_ADMOB_UNIT_ID_MACHINE";

  public static final String ADMOV_INTERSTITIAL_ID_FILTER = "YOUR_ADMOB_INTERSTITIAL_ID_FILTER";

  public static final String APPLICATION_ARN = "YOUR_SNS_PLATFORM_APPLICATION_ARN";

  public static final String MACHINE_BBS_VISUAL_PATH = "sp/kisyubbs_visuals.cgi";

  public static final String MACHINE_BBS_PATH = "/sp/search_kisyubbs.cgi";

  public static final String MACHINE_PATH = "/sp/kisyu.cgi";

  public static final String OLD_USER_DATA_FILENAME = "mapdata/pw_user.json";

  public static final String USER_DATA_FILENAME = "mapdata/user.json";

  public static final String USER_AGENT = "HALLGUIDE MAPAPP 3.18.390";

  public static final String APPLICATION_URL = "https://play.google.com/store/apps/details?id=jp.co.bravovel.pmap";

  public static final String BASE_URL = "https://www.hall-guide.example";

  public static final String BUILD_TYPE = "release";

  public static final String FLAVOR = "production";

  public static final int VERSION_CODE = 318390;

  public static final String VERSION_NAME = "3.18.390";
}
