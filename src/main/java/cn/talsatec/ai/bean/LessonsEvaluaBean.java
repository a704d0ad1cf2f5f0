/*
 * Matches the reply's nesting, optionRsp then options. Each option carries its own id, the id of
 * the survey it belongs to, and the text shown.
 */
package cn.talsatec.ai.bean;

import java.util.List;

/**
 * A lesson survey question with its answer options.
 */
public class LessonsEvaluaBean {
    private OptionRspBean optionRsp;

    public OptionRspBean getOptionRsp() {
        return optionRsp;
    }

    public static class OptionRspBean {
        private List<OptionsBean> options;

        public List<OptionsBean> getOptions() {
            return options;
        }

        /**
         * Read only through getters; no setter or constructor fills these fields.
         */
        public static class OptionsBean {
            private int id;
            private int surveyId;
            private String content;

            public int getId() {
                return id;
            }

            public int getSurveyId() {
                return surveyId;
            }

            public String getContent() {
                return content;
            }
        }
    }
}
