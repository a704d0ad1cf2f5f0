/*
 * Serializable block of map content: a numeric type, a title and lines of text. Unlike ButtonBean
 * and LevelLessonMap, equals and hashCode cover every field, so equality is fully value-based.
 */
package cn.talsatec.ai.model.level3;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

public class MapContent implements Serializable {

    /**
     * contentType	int[1-3]	内容类型：1-思维导图、2-音标、3-flash
     * contentName	string【50】	内容名称：思维导图或flash的标题
     * contentList	Array<string>	文字内容
     */

    private int contentType;
    private String contentName;
    private List<String> contentList;

    public void setContentType(int contentType) {
        this.contentType = contentType;
    }

    public int getContentType() {
        return contentType;
    }

    public void setContentName(String contentName) {
        this.contentName = contentName;
    }

    public String getContentName() {
        return contentName;
    }

    public void setContentList(List<String> contentList) {
        this.contentList = contentList;
    }

    public List<String> getContentList() {
        return contentList;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        MapContent that = (MapContent) o;
        // contentList is compared in order, so the same lines reordered make the blocks unequal; a
        // null name or list matches only null.
        return contentType == that.contentType && Objects.equals(contentName, that.contentName) && Objects.equals(contentList, that.contentList);
    }

    @Override
    public int hashCode() {
        // Same three fields as equals, keeping the hash contract.
        return Objects.hash(contentType, contentName, contentList);
    }
}
