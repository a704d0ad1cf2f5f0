package cn.talsatec.ai;

/**
 * Plain-String events posted on EventBus.
 */
public class EventbusConst {

    /**
     * The lesson evaluation has been submitted, so the report hides its evaluation entry.
     */
    public static final String DISMISS_Lessons_Evaluate = "dismiss_lessons_evaluate";
}
