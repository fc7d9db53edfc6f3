// Stand-in for the CircleDialog library (com.mylhyl.circledialog, not served by any registry): a settings hook.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.ButtonParams;

public interface ConfigButton {
    void onConfig(ButtonParams params);
}
