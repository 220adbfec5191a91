package cn.gartelin.wechat.recovery;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.gartelin.wechat.recovery";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "market";
  public static final int VERSION_CODE = 2003;
  public static final String VERSION_NAME = "1.0.2";
}
