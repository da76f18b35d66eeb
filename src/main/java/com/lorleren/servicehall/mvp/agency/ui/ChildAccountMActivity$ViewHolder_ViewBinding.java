/*
 * Binds the three buttons of the child-account dialog layout into a
 * ChildAccountMActivity.ViewHolder, looking each up by id inside the given view. unbind clears
 * those fields and throws if it is called twice. No listeners are attached here;
 * ChildAccountMActivity sets them itself after it builds the holder.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

public class ChildAccountMActivity$ViewHolder_ViewBinding implements Unbinder {
    private ChildAccountMActivity.ViewHolder target;

    @UiThread
    public ChildAccountMActivity$ViewHolder_ViewBinding(ChildAccountMActivity.ViewHolder target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent from the inflated dialog view or the view is not
        // a Button.
        target.btnDialogCreateNew = Utils.findRequiredViewAsType(source, R.id.btn_dialog_create_new, "field 'btnDialogCreateNew'", Button.class);
        target.btnDialogBindExist = Utils.findRequiredViewAsType(source, R.id.btn_dialog_bind_exist, "field 'btnDialogBindExist'", Button.class);
        target.btnDialogCancel = Utils.findRequiredViewAsType(source, R.id.btn_dialog_cancel, "field 'btnDialogCancel'", Button.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ChildAccountMActivity.ViewHolder target = this.target;
        // A null target means unbind already ran, so a repeated call fails here instead of
        // clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.btnDialogCreateNew = null;
        target.btnDialogBindExist = null;
        target.btnDialogCancel = null;
    }
}
