package cn.talsatec.ai.model.lesson.honor;

import java.io.Serializable;

/**
 * One honor group on the honor wall. available counts the rewards ready to claim;
 * achmGroupState 1 marks the group as reached. Serializable, because the tapped group is handed
 * to HonorDetailActivity in an intent.
 */
public class HonorHomeData implements Serializable {
    private int id;
    private String name;
    private String icoUrl;
    private int available;
    private int achmGroupState;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getIcoUrl() {
        return icoUrl;
    }

    public int getAvailable() {
        return available;
    }

    public int getAchmGroupState() {
        return achmGroupState;
    }
}
