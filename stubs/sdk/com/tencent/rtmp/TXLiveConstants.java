// Stand-in for the Tencent LiteAV player SDK (not served by any registry; the real one is native):
// only the members this app uses. It plays through android.media.MediaPlayer.
package com.tencent.rtmp;

public class TXLiveConstants {
    /** Progress while playing; the bundle holds EVT_PLAY_PROGRESS and EVT_PLAY_DURATION. */
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final int PLAY_EVT_VOD_PLAY_PREPARED = 2013;

    /** Played time in whole seconds (int). */
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    /** Length of the video in whole seconds (int). */
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";
}
