package cn.talsatec.ai;

/**
 * App-wide constants: SharedPreferences and MMKV keys, course group ids, screen flags and the
 * addresses of the scoring stream and the OSS bucket. The fields that are assigned at run time
 * (from the server config or by the screens) are not final.
 */
public class C {

    // SharedPreferences keys (SPUtil)
    public static final String KEY_SP_USER_TOKEN = "sp_user_token";
    public static final String KEY_SP_USER_ID = "sp_user_id";
    public static final String KEY_SP_NICK_NAME = "sp_nick_name";
    public static final String KEY_SP_PHONE_NUM = "sp_phone_num";
    public static final String KEY_SP_LOGIN_STATUS = "sp_login_status";
    public static final String KEY_SP_LOGIN_SOURCE = "sp_login_source";
    public static final String KEY_SP_USER_AVATAR = "sp_user_avatar";
    public static final String KEY_SP_BIND_WX_STATUS = "sp_bind_wx_status";
    public static final String KEY_SP_OPEN_ID = "sp_open_id";
    public static final String KEY_SP_IS_PAY = "sp_is_pay";
    public static final String KEY_SP_USER_SEX = "sp_user_sex";
    public static final String KEY_SP_USER_PROVINCE = "sp_user_province";
    public static final String KEY_SP_USER_CITY = "sp_user_city";
    public static final String KEY_SP_USER_AREA = "sp_user_area";
    public static final String KEY_SP_USER_BIRTHDAY = "sp_user_birthday";
    public static final String KEY_SP_USER_ENGLISH_LEVEL_ID = "sp_user_english_level_id";
    public static final String KEY_SP_USER_ENGLISH_LEVEL_TITLE = "sp_user_english_level_title";
    public static final String KEY_SP_BASE_URL_INDEX = "sp_base_url_index";
    public static final String KEY_SP_VIDEO_HD = "sp_video_hd";

    /**
     * SharedPreferences key of the version of the cached nickname list.
     */
    public static final String LIST_NICK_NAME_UPDATE_KEY = "sp_list_nick_name_update_key";

    // MMKV keys; NO_SYNCHRON_DATA and REPORT_SYNC_ERROR are prefixes completed by the caller
    public static final String LIST_NICK_NAME = "mmkv_list_nick_name";
    public static final String CLASS_USERSCHID = "mmkv_class_user_sch_id";
    public static final String HOME_CACHE_DATA = "mmkv_home_cache_data";
    public static final String NO_SYNCHRON_DATA = "mmkv_no_synchron_data_";
    public static final String REPORT_SYNC_ERROR = "mmkv_report_sync_error_";

    // Course groups: the natural-phonics group with its two child groups, and the advance group
    public static final int GROUP_ID_NATURAL = 7;
    public static final int GROUP_ID_ADVANCE = 8;
    public static final int GROUP_ID_NATURAL_FIRST = 9;
    public static final int GROUP_ID_NATURAL_SECOND = 10;

    // "flag" extra of the verify-code and new-password screens
    public static final int FLAG_PWD_FORGET = 1;
    public static final int FLAG_PWD_CHANGE = 2;

    /**
     * LoginModel.getToUpdateUser() value of an account whose person info is not filled in yet.
     */
    public static final int FLAG_PERSON_INFO_NULL = 1;

    /**
     * Attempts of a courseware zip download before the lesson is marked as failed.
     */
    public static final int ZIP_DOWNLOAD_MAX_RETRY = 3;

    /**
     * Hot-fix patch label appended to the version name; empty while no patch is applied.
     */
    public static final String PATCH = "";

    /**
     * "deviceType" header of every API request.
     */
    public static final String DEVICE_ANDROID = "android";

    /**
     * QIYu customer-service app key (placeholder: the real key is issued by the service).
     */
    public static final String QIYU_KEY = "YOUR_QIYU_APP_KEY";

    /**
     * Key under which scoring results and recordings are reported (OSS folder of the recordings).
     */
    public static final String WAV_MDD_URL = "class/app/android/mdd/";

    /**
     * Address of the speech-scoring stream that UploadRunnable posts to. A placeholder host; the
     * start command and the tests point it at the stand-in server.
     */
    public static String MDD_SERVER_URL = "https://mdd.edu.example/mdd/chunk";

    /**
     * "Authorization" header of the scoring stream, "Bearer " + the token from the server config.
     */
    public static String MDD_SERVER_TOKEN = "";

    /**
     * OSS bucket of uploads; replaced by the "oss_bucket" server config (placeholder name).
     */
    public static String SELECT_BUCKET = "edu-example-bucket";

    /**
     * Set when a lesson hit a resource or script error; reported with the lesson log.
     */
    public static boolean IS_LESSON_ERROR = false;

    /**
     * Set when the H5 page sends the user to log in; the H5 page is reopened after the login.
     */
    public static boolean NEED_JUMP_H5 = false;

    /**
     * Set once a lesson video has been fetched in the compressed version to check the HD choice.
     */
    public static boolean IS_CHECK_HD = false;
}
