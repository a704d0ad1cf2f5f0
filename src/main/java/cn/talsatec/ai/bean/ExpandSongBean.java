package cn.talsatec.ai.bean;

import java.util.List;

/**
 * One page of the parts of an extension group.
 */
public class ExpandSongBean {
    private int total;
    private int pages;
    private List<ExpandItemBean> datas;

    public int getTotal() {
        return total;
    }

    public int getPages() {
        return pages;
    }

    public List<ExpandItemBean> getDatas() {
        return datas;
    }
}
