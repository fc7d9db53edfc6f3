/*
 * Follows the first-login setup from the app's start against a BackendServer fed with an enlarged
 * copy of the seed data. startFirstLogin logs Ben in as the login page does and launches the
 * splash, which must land on the curriculum type page. It then enters a nickname and picks adult
 * or child, and Next leads to the common-curriculum page. The tests pick a child curriculum and
 * save it, hit the ten-pick limit and use the lesson-time filter, or skip to the site default. The
 * host field, set by startFirstLogin, is shared by every helper, and each click is followed by
 * settleMain so answers and posted work have run.
 */
package com.torretix.online.fragment.frist_login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.torretix.backend.BackendServer;
import com.torretix.online.AppHost;
import com.torretix.online.R;
import com.torretix.online.activity.Act_Splash;
import com.torretix.online.activity.MainActivity;
import com.torretix.online.bean.ApiLoginStudent;
import com.torretix.online.bean.model.Curriculum;
import com.torretix.online.core.http.Api;
import com.torretix.online.core.http.callback.TipCallBack;
import com.torretix.online.utils.SettingUtils;
import com.torretix.online.utils.TokenUtils;
import com.xuexiang.xhttp2.XHttpSDK;
import com.xuexiang.xhttp2.model.HttpParams;
import com.xuexiang.xpage.base.XPageActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * First-login setup from the app's start: a student without common curricula is sent to the curriculum
 * type page, then picks common curricula from the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class CommonCurriculumFragmentTest {

    /**
     * Started in setUp from a temporary data file and stopped after each test.
     */
    private BackendServer server;
    /**
     * Only set by startFirstLogin, so the other helpers must run after it.
     */
    private XPageActivity host;

    /** The seed data plus ten more adult curricula (25 min) and the default child curriculum of site 102. */
    @Before
    public void setUp() throws Exception {
        // Reads the seed file as JSON so extra curricula can be added without changing it.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendServer.DATA_FILE)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        JsonArray curricula = data.getAsJsonArray("curricula");
        // Ids 2001 to 2010, named "Adult 0" to "Adult 9".
        for (int i = 0; i < 10; i++) {
            curricula.add(curriculum(2001 + i, "Adult " + i, false));
        }
        curricula.add(curriculum(1002158, "Kids start", true));
        // The enlarged data goes to a temporary file, and the shared seed file stays as it is.
        Path file = Files.createTempFile("backend-data", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        server = new BackendServer(file).start();
        SettingUtils.setBackendUrl(server.getBaseUrl());
        XHttpSDK.setBaseUrl(server.getBaseUrl());
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Exactly one of the two flags is 1: children_curriculum when child is true, otherwise
     * adults_curriculum. Every added curriculum has the same lesson_time_id.
     */
    private static JsonObject curriculum(int id, String name, boolean child) {
        JsonObject c = new JsonObject();
        c.addProperty("id", id);
        c.addProperty("name", name);
        c.addProperty("description", "");
        c.addProperty("image_file", "");
        c.addProperty("lesson_time_id", 30);
        c.addProperty("children_curriculum", child ? 1 : 0);
        c.addProperty("adults_curriculum", child ? 0 : 1);
        return c;
    }

    /** Logs Ben (no common curricula) in as the login page does, starts the app, names him and picks the type. */
    private CommonCurriculumFragment startFirstLogin(int type) throws Exception {
        HttpParams params = new HttpParams();
        params.put("email", "ben@demo.example");
        params.put("passwd", "ben-pass");
        // The success callback stores the student and token the same way the login page does.
        Api.login(new TipCallBack<ApiLoginStudent>() {
            @Override
            public void onSuccess(ApiLoginStudent loginStudent) {
                SettingUtils.setLoginStudent(loginStudent);
                TokenUtils.handleLoginSuccess(loginStudent.getToken());
            }
        }, params);
        // Lets the login answer arrive and its callback run before the splash reads the stored
        // login.
        AppHost.settleMain();
        Activity top = AppHost.launch(new Intent(RuntimeEnvironment.getApplication(), Act_Splash.class));
        host = (XPageActivity) top;
        // Ben has no common curricula, so the start routes to the type page instead of the main
        // screen.
        assertTrue(host.getCurrentPage() instanceof CurriculumTypeFragment);
        ((EditText) host.findViewById(R.id.et_nickname)).setText("Benny");
        ((RadioButton) host.findViewById(type)).setChecked(true);
        // Next leaves the type page; the page now current is the common-curriculum list.
        click(R.id.bt_next);
        return (CommonCurriculumFragment) host.getCurrentPage();
    }

    private void click(int id) {
        // settleMain after the click lets any request the click started finish and update the
        // page.
        host.findViewById(id).performClick();
        AppHost.settleMain();
    }

    /**
     * Reads the rows currently present as children, in display order.
     */
    private List<String> shownNames() {
        RecyclerView list = host.findViewById(R.id.curriculum_recycler);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.tv_curriculum_name)).getText().toString());
        }
        return names;
    }

    private void pickRow(int row) {
        RecyclerView list = host.findViewById(R.id.curriculum_recycler);
        // The click goes to the row's item view, not to the row root.
        list.getChildAt(row).findViewById(R.id.item).performClick();
        AppHost.settleMain();
    }

    @Test
    public void picksAChildCurriculumAndSavesItThenOpensTheMainScreen() throws Exception {
        startFirstLogin(R.id.rb_child);
        // The child choice shows the seed's child curriculum and the added "Kids start".
        assertEquals(List.of("Phonics", "Kids start"), shownNames());
        // Next stays disabled until at least one curriculum is picked.
        assertFalse(host.findViewById(R.id.img_next).isEnabled());

        pickRow(0);
        assertTrue(host.findViewById(R.id.img_next).isEnabled());
        click(R.id.img_next);
        Activity main = AppHost.settle(host);

        assertTrue(main instanceof MainActivity);
        List<Curriculum> saved = SettingUtils.getStudent().getCommon_curriculum_ids();
        assertEquals(1, saved.size());
        // Row 0, Phonics, is saved under id 1002.
        assertEquals(1002, saved.get(0).getId());
        assertEquals("Benny", SettingUtils.getStudent().getNickname());
    }

    @Test
    public void refusesAnEleventhPickAndFiltersByLessonTime() throws Exception {
        startFirstLogin(R.id.rb_adult);
        // Eleven adult rows: the ten added in setUp plus the seed's one adult curriculum.
        assertEquals(11, shownNames().size());
        for (int i = 0; i < 10; i++) {
            pickRow(i);
        }
        // The eleventh pick is refused, with a toast formatted with the limit "10".
        pickRow(10);
        assertEquals(String.format(host.getString(R.string.VT_SecondSelectMostSe), "10"), ShadowToast.getTextOfLatestToast());
        // the backpack lists the ten picks
        click(R.id.img_backpack);
        RecyclerView backpack = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerView);
        // The backpack lists exactly the ten accepted picks.
        assertEquals(10, backpack.getAdapter().getItemCount());
        ShadowDialog.getLatestDialog().findViewById(R.id.go_sure).performClick();

        // the filter sheet: 50-minute curricula only, then none is adult; 25 minutes keeps all eleven
        openFilter();
        Dialog sheet = ShadowDialog.getLatestDialog();
        // None of the eleven adult curricula matches this choice, so the list must become empty.
        sheet.findViewById(R.id.mins_50).performClick();
        sheet.findViewById(R.id.tx_sure).performClick();
        AppHost.settleMain();
        assertEquals(0, shownNames().size());
        openFilter();
        // Each openFilter shows a new sheet, so the latest dialog is fetched again.
        sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.mins_25).performClick();
        sheet.findViewById(R.id.tx_sure).performClick();
        AppHost.settleMain();
        // The other duration choice brings back all eleven rows.
        assertEquals(11, shownNames().size());
    }

    @Test
    public void skipSavesTheSiteDefaultCurriculum() throws Exception {
        startFirstLogin(R.id.rb_child);
        // The child flow offers skip.
        assertEquals(View.VISIBLE, host.findViewById(R.id.skip).getVisibility());
        click(R.id.skip);
        Activity main = AppHost.settle(host);

        assertTrue(main instanceof MainActivity);
        // Skipping saves the child curriculum added in setUp as the student's first common
        // curriculum.
        assertEquals(1002158, SettingUtils.getStudent().getCommon_curriculum_ids().get(0).getId());
    }

    /** The search action of the title bar. */
    private void openFilter() {
        com.xuexiang.xui.widget.actionbar.TitleBar bar = findTitleBar(host.getWindow().getDecorView());
        // The action is the title bar's last child view.
        bar.getChildAt(bar.getChildCount() - 1).performClick();
        AppHost.settleMain();
    }

    private static com.xuexiang.xui.widget.actionbar.TitleBar findTitleBar(View root) {
        // Depth-first; the first TitleBar found is returned, or null if there is none.
        if (root instanceof com.xuexiang.xui.widget.actionbar.TitleBar) {
            return (com.xuexiang.xui.widget.actionbar.TitleBar) root;
        }
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                com.xuexiang.xui.widget.actionbar.TitleBar bar = findTitleBar(group.getChildAt(i));
                if (bar != null) {
                    return bar;
                }
            }
        }
        return null;
    }
}
