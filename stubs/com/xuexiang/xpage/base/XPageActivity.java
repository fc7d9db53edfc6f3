// Stand-in for the XPage page framework (com.xuexiang.xpage, not served by any registry): the activity that hosts pages.
package com.xuexiang.xpage.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.xuexiang.xpage.PageConfig;
import com.xuexiang.xpage.model.PageInfo;

/**
 * Hosts page fragments in its content view. Started with a page class in its intent, it shows that page;
 * pages opened in it stack up and back pops them, closing the activity after the last one.
 */
public class XPageActivity extends AppCompatActivity {
    public static final String KEY_PAGE_CLASS = "xpage_page_class";
    public static final String KEY_PAGE_ARGS = "xpage_page_args";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String page = getIntent().getStringExtra(KEY_PAGE_CLASS);
        if (page != null && savedInstanceState == null) {
            try {
                showPage(Class.forName(page), getIntent().getBundleExtra(KEY_PAGE_ARGS), false);
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
                finish();
            }
        }
    }

    /** Shows a page in this activity, on top of the ones already there. */
    public void openPage(Class<?> page, Bundle args) {
        showPage(page, args, getSupportFragmentManager().findFragmentById(android.R.id.content) != null);
    }

    /** Starts a new host activity of the given class showing the page. */
    public static void openNewPage(Activity from, Class<?> page, Bundle args, Class<? extends Activity> container) {
        Intent intent = new Intent(from, container == null ? XPageActivity.class : container);
        intent.putExtra(KEY_PAGE_CLASS, page.getName());
        intent.putExtra(KEY_PAGE_ARGS, args);
        from.startActivity(intent);
    }

    public void openPage(Class<?> page) {
        openPage(page, null);
    }

    public void openNewPage(Class<?> page) {
        openNewPage(this, page, null, XPageActivity.class);
    }

    private void showPage(Class<?> page, Bundle args, boolean addToBackStack) {
        Fragment fragment;
        try {
            fragment = (Fragment) page.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException("not a page: " + page, e);
        }
        fragment.setArguments(args);
        PageInfo info = PageConfig.getPageInfo(page);
        String name = info != null ? info.getName() : page.getName();
        androidx.fragment.app.FragmentTransaction transaction = getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content, fragment, name);
        if (addToBackStack) {
            transaction.addToBackStack(name);
        }
        transaction.commitAllowingStateLoss();
    }

    /** The page now on top, if any. */
    public Fragment getCurrentPage() {
        return getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    /** Pops the top page; with none below it the activity closes. */
    public void popPage() {
        FragmentManager manager = getSupportFragmentManager();
        if (manager.getBackStackEntryCount() > 0) {
            manager.popBackStackImmediate();
        } else {
            finish();
        }
    }

    /** Pops back to the named page, or closes the activity when it isn't in this one. */
    public void popToPage(String name) {
        FragmentManager manager = getSupportFragmentManager();
        if (name == null || !manager.popBackStackImmediate(name, 0)) {
            popPage();
        }
    }

    /**
     * A result for the host itself (a page that started an activity through its host asks with a code of 16 bits)
     * goes on to the page on top; results that the fragment framework started for a page reach it on their own.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment page = getCurrentPage();
        if (page != null && (requestCode & 0xffff0000) == 0) {
            page.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Fragment page = getCurrentPage();
        if (page instanceof XPageFragment && ((XPageFragment) page).onKeyDown(keyCode, event)) {
            return true;
        }
        if (keyCode == KeyEvent.KEYCODE_BACK && page instanceof XPageFragment) {
            popPage();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Starts a new host activity showing the page registered under the name (the first entry of that
     * name). False when the registry has no such page or its class isn't in the app.
     */
    public static boolean openNewPage(Activity from, String pageName, Bundle args) {
        for (com.xuexiang.xpage.model.PageInfo info : com.xuexiang.xpage.AppPageConfig.getInstance().getPages()) {
            if (info.getName().equals(pageName)) {
                try {
                    openNewPage(from, Class.forName(info.getClassPath()), args, XPageActivity.class);
                    return true;
                } catch (ClassNotFoundException e) {
                    android.util.Log.w("XPage", "page " + pageName + " has no class " + info.getClassPath());
                    return false;
                }
            }
        }
        return false;
    }
}
