package cn.talsatec.ai;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "cn.talsatec.ai_class_android";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 152;
  public static final String VERSION_NAME = "1.5.2";
  public static final String HELPCENTER_URL = "http://help.example/faq/";
  public static final boolean SUPPORT_BOOK_SEARCH = Boolean.parseBoolean("false");
  public static final boolean VT_SAVELOG = true;
}
