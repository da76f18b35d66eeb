/*
 * Connects BindAccountAsAgentActivity to its layout. The constructor looks up the four input
 * fields by id and stores them in the activity, then attaches a debouncing click listener to the
 * commit button that calls onViewClicked. unbind reverses this by clearing the fields and the
 * listener, and it may run only once.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixnevia.lovecloud.R;

public class BindAccountAsAgentActivity_ViewBinding implements Unbinder {
    private BindAccountAsAgentActivity target;

    private View btnCommit;

    @UiThread
    public BindAccountAsAgentActivity_ViewBinding(BindAccountAsAgentActivity target) {
        // With no explicit root, lookups search the activity window's decor view, so
        // setContentView must already have run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BindAccountAsAgentActivity_ViewBinding(final BindAccountAsAgentActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws an exception naming the field if the id is missing or the
        // view has another type, so no field is left null.
        target.etAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'etAccount'", TextInputEditText.class);
        target.etAccountAgain = Utils.findRequiredViewAsType(source, R.id.et_account_again, "field 'etAccountAgain'", TextInputEditText.class);
        target.etLimit = Utils.findRequiredViewAsType(source, R.id.et_limit, "field 'etLimit'", TextInputEditText.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", TextInputEditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.btn_commit, "method 'onViewClicked'");
        // The button is kept in a field so unbind can remove its listener later.
        btnCommit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        BindAccountAsAgentActivity target = this.target;
        // The first call nulls target, so a second call throws here instead of clearing the fields
        // again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.etAccount = null;
        target.etAccountAgain = null;
        target.etLimit = null;
        target.etName = null;

        btnCommit.setOnClickListener(null);
        btnCommit = null;
    }
}
