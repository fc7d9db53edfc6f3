/*
 * Collects a nickname and a learner type on the first-login form and passes both, as a JSON
 * string, to CommonCurriculumFragment. Validation runs when next is pressed. The nickname is
 * checked first, and an empty trimmed nickname or no checked type stops with a toast.
 */
package com.torretix.online.fragment.frist_login;

import android.text.TextUtils;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.torretix.online.R;
import com.torretix.online.core.BaseFragment;
import com.torretix.online.utils.XToastUtils;
import com.xuexiang.xpage.annotation.Page;
import com.xuexiang.xpage.enums.CoreAnim;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 首次登录-课程类型选择: the student gives a nickname and says who learns (a child, or an adult), then
 * picks common curricula of that kind.
 */
@Page(name = "CurriculumTypeFragment", anim = CoreAnim.slide)
public class CurriculumTypeFragment extends BaseFragment {
    /** curriculum_applicable_user_id of children's (K12) curricula. */
    static final String TYPE_CHILD = "1";
    /** curriculum_applicable_user_id of adults' curricula. */
    static final String TYPE_ADULT = "2";

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_curriculum_type;
    }

    @Override
    protected void initViews() {
        findViewById(R.id.bt_next).setOnClickListener(v -> next());
    }

    private void next() {
        // Trimmed, so a nickname of only spaces counts as empty.
        String nickname = ((EditText) findViewById(R.id.et_nickname)).getText().toString().trim();
        // RadioGroup returns -1 when no button is checked.
        int checked = ((RadioGroup) findViewById(R.id.rg_curriculum_type)).getCheckedRadioButtonId();
        if (TextUtils.isEmpty(nickname)) {
            XToastUtils.toast(getString(R.string.please_enter_name));
            return;
        }
        if (checked == -1) {
            // The section title is reused as the prompt when no type has been chosen.
            XToastUtils.toast(getString(R.string.curriculum_type_title));
            return;
        }
        try {
            JSONObject params = new JSONObject();
            params.put("nickname", nickname);
            // Only rb_child maps to "1"; any other checked button maps to "2".
            params.put("curriculum_applicable_user_id", checked == R.id.rb_child ? TYPE_CHILD : TYPE_ADULT);
            openPage(CommonCurriculumFragment.class, CommonCurriculumFragment.PARAMS_KEY, params.toString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
