/*
 * Holds only string constants, grouped in a nested class, and each value is spelled exactly like
 * its field name, so a code read in a log matches the identifier used in the Java code one to one.
 */
package cn.talsatec.ai;

/**
 * Online warnings: the codes that LogUtils.error reports with a lesson's remote log.
 */
public class OnlineWarm {

    /**
     * Ten codes, all prefixed SXLogErr; renaming a value changes the text sent with the log, so
     * keep the value equal to the field name.
     */
    public static class ErrorCode {
        public static final String SXLogErrVideoDownloadFail = "SXLogErrVideoDownloadFail";
        public static final String SXLogErrVideoPlayWaitVideo = "SXLogErrVideoPlayWaitVideo";
        public static final String SXLogErrH5ZipDownloadFail = "SXLogErrH5ZipDownloadFail";
        public static final String SXLogErrH5ZipNil = "SXLogErrH5ZipNil";
        public static final String SXLogErrNickUrlDownloadFail = "SXLogErrNickUrlDownloadFail";
        public static final String SXLogErrMddFail = "SXLogErrMddFail";
        public static final String SXLogErrScriptNotFound = "SXLogErrScriptNotFound";
        public static final String SXLogErrScriptBranchNotFound = "SXLogErrScriptBranchNotFound";
        public static final String SXLogErrScriptLoseMddCorrectScore = "SXLogErrScriptLoseMddCorrectScore";
        public static final String SXLogErrScriptLoseGameCorrectScore = "SXLogErrScriptLoseGameCorrectScore";
    }
}
