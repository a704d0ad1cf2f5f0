package cn.talsatec.ai.model.lesson.honor;

import java.util.List;

/**
 * The achievements of one honor group.
 */
public class HonorDetailModel {
    private List<HonorDetailData> achievements;

    public List<HonorDetailData> getAchievements() {
        return achievements;
    }
}
