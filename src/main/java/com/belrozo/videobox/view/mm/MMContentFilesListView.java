package com.belrozo.videobox.view.mm;

/**
 * The files list of the content pages; its menu items name a file action.
 */
public class MMContentFilesListView {
    public static class FileMenuItem {
        private final String label;
        private final int action;
        public String fileWebId;

        public FileMenuItem(String label, int action) {
            this.label = label;
            this.action = action;
        }

        public int getAction() {
            return action;
        }

        @Override
        public String toString() {
            return label;
        }
    }
}
