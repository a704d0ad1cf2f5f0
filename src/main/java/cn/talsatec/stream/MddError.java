package cn.talsatec.stream;

import cn.talsatec.ai.model.mdd.MddObject;

/**
 * A failed scoring: the server's error reply, or a local failure with its code (9002 no
 * connection, 9003 bad request, 9004 a patch failed) and message.
 */
public class MddError {

    private final MddObject jsonRootBean;

    public MddError(MddObject jsonRootBean) {
        this.jsonRootBean = jsonRootBean;
    }

    public MddError(int errCode, String errInfo) {
        jsonRootBean = new MddObject();
        jsonRootBean.setErr_code(errCode);
        jsonRootBean.setErr_info(errInfo);
    }

    public MddObject getJsonRootBean() {
        return jsonRootBean;
    }
}
