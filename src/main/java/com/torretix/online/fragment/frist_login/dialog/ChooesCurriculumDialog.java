/*
 * Shows a dialog anchored to the bottom of the screen that lists chosen Curriculum items, each
 * with a remove button, and puts a badge with the count on a backpack view. showDialog stores the
 * caller's list, context and listener and shows the dialog, and only then calls initView and
 * initclick, because both look up views inside the dialog's content. The list is shared with the
 * caller: a remove changes it in place, while clear swaps in a new empty list that the caller
 * reads through getCurriculumList. Every button forwards its click to the one listener.
 */
package com.torretix.online.fragment.frist_login.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torretix.online.R;
import com.torretix.online.adapter.base.delegate.SimpleDelegateAdapter;
import com.torretix.online.adapter.base.delegate.XDelegateAdapter;
import com.torretix.online.bean.model.Curriculum;
import com.xuexiang.xui.adapter.recyclerview.RecyclerViewHolder;
import com.xuexiang.xui.widget.textview.badge.Badge;
import com.xuexiang.xui.widget.textview.badge.BadgeView;

import java.util.ArrayList;
import java.util.List;

public class ChooesCurriculumDialog {

    Dialog dialog;

    /**
     * Same instance the caller passed to showDialog until clear replaces it.
     */
    List<Curriculum> listc = null;
    View.OnClickListener onClickListener = null;
    List<TextView> listview = new ArrayList<>();
    Context context;
    /**
     * Created on the first initView and reused, so rebuilding the list does not stack extra badges
     * on the target.
     */
    Badge badge;

    /**
     * Builds a new layout manager, adapter and view pool on each call; it runs again after every
     * removal to redraw the rows and the badge count.
     */
    private void initView() {
        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerView);
        XDelegateAdapter<Curriculum, RecyclerViewHolder> adapter = new SimpleDelegateAdapter<Curriculum>(R.layout.dialog_chooes_curriculum_item, new LinearLayoutHelper()) {
            @Override
            protected void bindData(@NonNull RecyclerViewHolder holder, int position, Curriculum item) {
                if (item != null) {
                    holder.text(R.id.c_name1, item.getName());
                    // The tag carries the row's item, so the click handler knows which entry was
                    // tapped.
                    holder.findViewById(R.id.remove_c1).setTag(item);
                    holder.click(R.id.remove_c1, v -> {
                        Curriculum curriculumv = (Curriculum) v.getTag();
                        Curriculum cv = null;
                        // The loop only confirms that an entry with the same id is present; the
                        // object passed to remove is the tapped item itself.
                        for (Curriculum c : listc) {
                            if (curriculumv.getId() == c.getId()) {
                                cv = curriculumv;
                                break;
                            }
                        }
                        listc.remove(cv);
                        // Rebuild before notifying, so the listener sees the list and badge
                        // already updated.
                        initView();
                        onClickListener.onClick(v);
                    });

                }
            }
        };
        VirtualLayoutManager virtualLayoutManager = new VirtualLayoutManager(dialog.getContext());
        recyclerView.setLayoutManager(virtualLayoutManager);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        recyclerView.setRecycledViewPool(viewPool);

        // initView reruns on the same RecyclerView, so the divider is added only once rather than
        // once per rebuild.
        if (recyclerView.getItemDecorationCount() == 0)
            recyclerView.addItemDecoration(new DividerItemDecoration(dialog.getContext(), DividerItemDecoration.VERTICAL));
        // Keeps up to 20 recycled views of view type 0.
        viewPool.setMaxRecycledViews(0, 20);

        DelegateAdapter delegateAdapter = new DelegateAdapter(virtualLayoutManager);
        delegateAdapter.addAdapter(adapter);
        recyclerView.setAdapter(delegateAdapter);

        adapter.refresh(listc);


        View backpack_view = dialog.findViewById(R.id.backpack_view);
        int count = listc.size();
        if (badge == null)
            badge = new BadgeView(context).bindTarget(backpack_view).setGravityOffset(0, 2, true);

        // An empty list hides the badge without animation; otherwise the badge shows the count,
        // e.g. 3 items shows 3.
        if (count == 0)
            badge.hide(false);
        else
            badge.setBadgeNumber(count);
    }

    private void initclick() {
        dialog.findViewById(R.id.clear).setOnClickListener(v -> {
            // The list is replaced before the listener runs, so the listener sees the empty list
            // through getCurriculumList and the caller's original list is left unchanged.
            listc = new ArrayList<>();
            onClickListener.onClick(v);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.go_sure).setOnClickListener(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });
        dialog.findViewById(R.id.img_backpack).setOnClickListener(v -> {
            onClickListener.onClick(v);
            dialog.dismiss();
        });
    }

    public List<Curriculum> getCurriculumList() {
        return listc;
    }

    public void showDialog(Context context, List<Curriculum> listc, View.OnClickListener onClickListener) {
        this.listc = listc;
        this.context = context;
        this.onClickListener = onClickListener;
        dialog = new Dialog(context, R.style.DialogTheme);
        View view = View.inflate(context, R.layout.dialog_chooes_curriculum, null);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.DialogAnimation);
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        window.setLayout(-1, -2);

        // The dialog is shown before initView and initclick look up its child views.
        dialog.show();
        initView();
        initclick();
    }
}
