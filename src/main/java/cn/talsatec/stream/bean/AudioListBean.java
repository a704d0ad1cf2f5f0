package cn.talsatec.stream.bean;

import java.util.List;

/**
 * Loudness of the latest recorded audio, posted on EventBus for the wave views.
 */
public class AudioListBean {

    private final List<Double> dbData;

    public AudioListBean(List<Double> dbData) {
        this.dbData = dbData;
    }

    public List<Double> getDbData() {
        return dbData;
    }
}
