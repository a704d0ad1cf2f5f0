package cn.talsatec.stream;

import cn.talsatec.ai.model.mdd.MddObject;

/**
 * A score from the scoring stream, with the word whose score the screen wants (null for the total).
 */
public class MddResult {

    private final MddObject jsonRootBean;
    private String scoreContent;

    public MddResult(MddObject jsonRootBean) {
        this.jsonRootBean = jsonRootBean;
    }

    public MddObject getJsonRootBean() {
        return jsonRootBean;
    }

    public String getScoreContent() {
        return scoreContent;
    }

    public void setScoreContent(String scoreContent) {
        this.scoreContent = scoreContent;
    }
}
