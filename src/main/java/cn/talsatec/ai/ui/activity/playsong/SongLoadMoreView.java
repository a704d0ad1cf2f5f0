package cn.talsatec.ai.ui.activity.playsong;

import cn.talsatec.ai.ui.activity.expand.CustomLoadMoreView;

/**
 * Load-more footer of the song strip: the extension list's footer.
 */
public class SongLoadMoreView extends CustomLoadMoreView {
}
