package cn.talsatec.ai.util;

/**
 * 描述：文件上传的类型标识
 */

public class LessonUploadState {
    /*
     * 预览录音
     * */
    public static final String PREVIEW = "11";
    /*
     * 正课录音
     * */
    public static final String LESSON = "12";
    /*
     * Let's Say 语音
     * */
    public static final String MDD_VIDEO = "13";
    /*
     * Let's Say 图片
     * */
    public static final String MDD_PICTURE = "14";
    /*
     * 复习课录音
     * */
    public static final String REVIEW = "15";
    /*
     * 单元测试 上报的录音
     * */
    public static final String REPORT = "16";
    /*
     * AI 评测
     * */
    public static final String AI = "17";
}
