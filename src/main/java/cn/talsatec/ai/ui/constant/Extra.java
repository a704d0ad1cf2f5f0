/*
 * Holds string constants used as keys, so that code writing a value and code reading it back spell
 * the key the same way. Each constant's value is the literal key that gets stored, not the
 * constant's name.
 */
package cn.talsatec.ai.ui.constant;

public class Extra {
    public static final String  MODEL = "model";
    public static final String MODEL_2 = "model_2";
    public static final String LESSON_ID = "lesson_id";
    public static final String LESSON_NAME = "lesson_name";
    public static final String PICTURE_BOOK = "picture_book";
    public static final String ROOM = "room";
    public static final String MODEL_COOKIE = "model_cookie";
    public static final String STAR = "star";
    public static final String GAME_SHOW_LOADING = "game_show_loading";
    public static final String GAME_SHOW_COOKIE = "game_show_cookie";
    public static final String CHOOSE_RESTART_CONTINUE = "restart_continue";
    /**
     * The stored key is cookiesNum, which does not follow the constant's name; changing any value
     * here stops reads from finding data written under the old key.
     */
    public static final String COOKIE_NUM = "cookiesNum";
    public static final String USER_SCH_ID = "user_sch_id";
    public static final String INIT_PROGRESS = "init_progress";
    public static final String  START_INFO = "start_info";
    public static final String EN_NAME = "en_name";
    public static final String GROUP_ID = "group_id";
    public static final String MAP_MODEL = "map_model";
    public static final String ROOM_ID = "room_id";
    public static final String WORD_LIST = "word_list";
    public static final String WILL_DOWNLOAD = "will_download";
    public static final String FROM_PAGE = "from_page";
    public static final String DOWNLOAD_TASK_LIST = "download_task_list";
}
