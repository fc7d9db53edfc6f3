// Stand-in for the classroom SDK's location/language list bean (called members only; filled by Gson).
package com.classroomsdk.bean;

import java.util.List;

public class LocationMessageBean {
    private List<DataBean> data;

    public static class DataBean {
        private String name;
        private String abbreviation;
        private boolean checked;

        public String getName() {
            return name;
        }

        public String getAbbreviation() {
            return abbreviation;
        }

        public boolean isChecked() {
            return checked;
        }
    }
}
