/*
 * Supported languages, each entry with a key and a display name.
 */
package com.torretix.online.bean.master;

import java.util.List;

/**
 * 可选的语言：{"support_lang":[{"key":"en","name":"English"}]}
 */
public class LanguageBean {

    private List<SupportLangBean> support_lang;

    public List<SupportLangBean> getSupport_lang() {
        return support_lang;
    }

    public static class SupportLangBean {
        /**
         * The language code, such as en, while name is the label to show.
         */
        private String key;
        private String name;

        public String getKey() {
            return key;
        }

        public String getName() {
            return name;
        }
    }
}
