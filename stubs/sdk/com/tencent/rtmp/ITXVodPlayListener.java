// Stand-in for the Tencent LiteAV player SDK (not served by any registry; the real one is native):
// only the members this app uses. It plays through android.media.MediaPlayer.
package com.tencent.rtmp;

import android.os.Bundle;

public interface ITXVodPlayListener {
    void onPlayEvent(TXVodPlayer player, int event, Bundle param);

    void onNetStatus(TXVodPlayer player, Bundle status);
}
