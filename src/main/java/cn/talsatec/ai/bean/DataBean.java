package cn.talsatec.ai.bean;

import cn.talsatec.ai.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A banner page drawn from a local image, shown while no banner ads are loaded.
 */
public class DataBean {
    public int imageRes;

    public DataBean(int imageRes) {
        this.imageRes = imageRes;
    }

    public static List<DataBean> getTestData() {
        List<DataBean> list = new ArrayList<>();
        list.add(new DataBean(R.mipmap.bg_home));
        list.add(new DataBean(R.mipmap.icon_lesson_bg));
        return list;
    }
}
