package cn.talsatec.ai.event;

import java.util.List;

/**
 * Faults found in the lesson script, one message each.
 */
public class ScriptErrorEvent {
    private List<String> errorList;

    public ScriptErrorEvent(List<String> errorList) {
        this.errorList = errorList;
    }

    public List<String> getErrorList() {
        return errorList;
    }
}
