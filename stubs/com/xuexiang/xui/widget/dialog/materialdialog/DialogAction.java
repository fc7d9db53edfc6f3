// Stand-in for the XUI widget library (com.xuexiang.xui, not served by any registry): a button of a MaterialDialog.
package com.xuexiang.xui.widget.dialog.materialdialog;

public enum DialogAction {
    POSITIVE, NEGATIVE
}
