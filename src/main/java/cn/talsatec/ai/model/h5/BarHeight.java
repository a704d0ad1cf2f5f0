package cn.talsatec.ai.model.h5;

/**
 * A bar height in dp, handed to the H5 page as JSON.
 */
public class BarHeight {
    private int height;

    public BarHeight(int height) {
        this.height = height;
    }
}
