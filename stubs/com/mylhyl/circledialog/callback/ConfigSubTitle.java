// Stand-in for the CircleDialog library (com.mylhyl.circledialog, not served by any registry): a settings hook.
package com.mylhyl.circledialog.callback;

import com.mylhyl.circledialog.params.SubTitleParams;

public interface ConfigSubTitle {
    void onConfig(SubTitleParams params);
}
