package cn.talsatec.ai.event;

import java.util.List;

/**
 * Lesson resources that are missing or failed to load, one message each.
 */
public class ResErrorEvent {
    private List<String> errorList;

    public ResErrorEvent(List<String> errorList) {
        this.errorList = errorList;
    }

    public List<String> getErrorList() {
        return errorList;
    }
}
