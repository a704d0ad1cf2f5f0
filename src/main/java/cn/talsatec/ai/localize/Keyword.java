/*
 * String constants for answer outcomes and the end node; ScriptChecker keeps private constants
 * with the same values.
 */
package cn.talsatec.ai.localize;

public class Keyword {
    /**
     * 回答正确
     */
    public static final String RIGHT ="right" ;
    /**
     * 回答错误
     */
    public static final String WRONG ="wrong" ;
    /**
     * 默认
     */
    public static final String DEFAULT = "default";

    /**
     * 结束节点
     */
    public static final String END ="end" ;
}
