/*
 * Pairs an mddKey with an mddResult string for upload; toString prints both on one line, separated
 * by a space.
 */
package cn.talsatec.ai.model.webSocket;

public class MddUploadObject {
    private String mddKey;
    private String mddResult;

    public void setMddKey(String mddKey){
        this.mddKey = mddKey;
    }
    public String getMddKey(){
        return mddKey;
    }
    public void setMddResult(String mddResult){
        this.mddResult = mddResult;
    }
    public String getMddResult(){
        return mddResult;
    }

    @Override
    public String toString() {
        return "mddKey:"+mddKey+" mddResult:"+mddResult;
    }
}
