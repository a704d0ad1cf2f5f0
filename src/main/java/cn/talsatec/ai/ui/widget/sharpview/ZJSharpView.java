package cn.talsatec.ai.ui.widget.sharpview;

/**
 * A view whose background (fill, border, corners) is drawn by a render proxy.
 */
public interface ZJSharpView {
    ZJCenterTextViewRenderProxy getmSharpViewRenderProxy();
}
