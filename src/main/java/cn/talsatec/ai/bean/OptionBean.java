package cn.talsatec.ai.bean;

import java.util.List;

/**
 * The follow-up options of a chosen survey answer. select is the user's choice on screen and is
 * not sent by the server.
 */
public class OptionBean {
    private List<OptionsBean> options;

    public List<OptionsBean> getOptions() {
        return options;
    }

    public static class OptionsBean {
        private int id;
        private String content;
        private boolean select;

        public int getId() {
            return id;
        }

        public String getContent() {
            return content;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
