/*
 * Mirrors the page's JSON: a list of groups, each with an id, a title and its parts as
 * ExpandItemBean.
 */
package cn.talsatec.ai.bean;

import java.util.List;

/**
 * The extension page: groups of songs/videos, each with its parts.
 */
public class ExpandBean {
    private List<DatasDTO> datas;

    public List<DatasDTO> getDatas() {
        return datas;
    }

    public static class DatasDTO {
        private int groupId;
        private String title;
        /**
         * Items here come from the server, so their type stays 0, the part row.
         */
        private List<ExpandItemBean> partRsps;

        public int getGroupId() {
            return groupId;
        }

        public String getTitle() {
            return title;
        }

        public List<ExpandItemBean> getPartRsps() {
            return partRsps;
        }
    }
}
