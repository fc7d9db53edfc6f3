/*
 * Implements the dialog_reserve_ok binding: it locates the views, then wires four click targets to
 * the view model held in mVm. Construction maps the view tree into a twelve-slot array, clears the
 * binding tags on the bound views and calls invalidateAll, whose dirty flag makes the next
 * executeBindings attach the four listeners once. Each listener carries a source id, and
 * _internalCallbackOnClick reads mVm at click time, so a later setVm takes effect on the next
 * click without reattaching anything.
 */
package com.torretix.online.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.torretix.online.R;
import com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM;
import com.torretix.online.generated.callback.OnClickListener;
import com.torretix.online.widget.dialog.CustomizeViewModel;

public class DialogReserveOkBindingImpl extends DialogReserveOkBinding implements OnClickListener.Listener {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that have ids but no binding expressions get slots 5 to 11 in the bindings array;
        // slots 0 to 4 belong to the tagged views, slot 0 being the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.bt_close, 5);
        sViewsWithIds.put(R.id.now_has_points_view, 6);
        sViewsWithIds.put(R.id.tv_now_has_points_view, 7);
        sViewsWithIds.put(R.id.flush_point_view, 8);
        sViewsWithIds.put(R.id.flush_point_text, 9);
        sViewsWithIds.put(R.id.show_add_points_data, 10);
        sViewsWithIds.put(R.id.review, 11);
    }
    /**
     * Slot 1 has no public field, so it is kept here to receive the close listener.
     */
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    @Nullable
    private final android.view.View.OnClickListener mCallback79;
    @Nullable
    private final android.view.View.OnClickListener mCallback81;
    @Nullable
    private final android.view.View.OnClickListener mCallback82;
    @Nullable
    private final android.view.View.OnClickListener mCallback80;

    public DialogReserveOkBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the slot count: the five tagged views plus the seven id-only views listed in
        // sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private DialogReserveOkBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[9]
            , (android.widget.LinearLayout) bindings[8]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[3]
            , (com.xuexiang.xui.widget.layout.XUILinearLayout) bindings[0]
            , (com.xuexiang.xui.widget.button.roundbutton.RoundButton) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[10]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.TextView) bindings[7]
            );
        // The tags were needed only to find these views during mapping, so they are cleared;
        // setRootTag then records this binding on the root view.
        this.goReserve.setTag(null);
        this.layoutForTest.setTag(null);
        this.lessonRequest.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.showLesson.setTag(null);
        setRootTag(root);
        // Source ids 1 to 4 select the branch in _internalCallbackOnClick; the field numbers do
        // not follow them, so mCallback80 carries 2 and mCallback81 carries 3.
        mCallback79 = new OnClickListener(this, 1);
        mCallback81 = new OnClickListener(this, 3);
        mCallback82 = new OnClickListener(this, 4);
        mCallback80 = new OnClickListener(this, 2);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing leaves only the 0x2 bit, which is the bit
                // executeBindings checks before attaching listeners.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 6 is the binding id of the "vm" variable
        if (6 == variableId) {
            setVm((com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setVm(@Nullable com.torretix.online.fragment.main.lesson.dialog.ReserveOkDialogVM Vm) {
        this.mVm = Vm;
        synchronized(this) {
            // Bit 0x1 marks vm as changed; executeBindings has no step for it alone, since the
            // click handlers read mVm when a click happens.
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(6);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are tracked, matching the local field count of 0 passed to the base
        // constructor.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copying and clearing the flags under the lock keeps a flag set while bindings run for
        // the next pass instead of losing it.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Listeners are attached only after invalidateAll, which the constructor calls; flags of
        // 0x1 left by setVm alone attach nothing.
        if ((dirtyFlags & 0x2L) != 0) {
            this.goReserve.setOnClickListener(mCallback81);
            this.lessonRequest.setOnClickListener(mCallback80);
            this.mboundView1.setOnClickListener(mCallback79);
            this.showLesson.setOnClickListener(mCallback82);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View view) {
        // Example: tapping goReserve fires mCallback81, whose source id 3 reaches the close
        // branch; with mVm still null the tap does nothing.
        switch(sourceId) {
            case 1: {
                CustomizeViewModel vm = mVm;
                if (vm != null) {
                    vm.close(view);
                }
                break;
            }
            case 2: {
                ReserveOkDialogVM vm = mVm;
                if (vm != null) {
                    vm.goLessonRequest(view);
                }
                break;
            }
            case 3: {
                CustomizeViewModel vm = mVm;
                if (vm != null) {
                    vm.close(view);
                }
                break;
            }
            case 4: {
                ReserveOkDialogVM vm = mVm;
                if (vm != null) {
                    vm.goLesson(view);
                }
                break;
            }
        }
    }

    /**
     * All bits start set; the constructor's invalidateAll replaces them with 0x2, and they read
     * zero only after executeBindings clears them.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
