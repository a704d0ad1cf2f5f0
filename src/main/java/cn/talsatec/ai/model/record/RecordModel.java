package cn.talsatec.ai.model.record;

import java.util.List;

/**
 * One page of the finished lessons of a record or report list.
 */
public class RecordModel {
    private List<FinishedLessons> finishedLessons;

    public List<FinishedLessons> getFinishedLessons() {
        return finishedLessons;
    }
}
