/*
 * Searches recharge records by the text typed into a search box. The search key on the soft
 * keyboard hides the keyboard and hands the current text to an AgencyPresenter built with this
 * activity. bindListData and getTvNoData are public so the code that delivers results can fill the
 * list or reach the empty-state label.
 */
package com.lorleren.servicehall.mvp.agency.ui;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorleren.servicehall.base.BaseActivityNew;
import com.lorleren.servicehall.mvp.agency.AgencyPresenter;
import com.lorleren.servicehall.mvp.agency.entity.OrderResult;
import com.ixnevia.lovecloud.R;

import java.util.List;

public class SeachRecodeActivity extends BaseActivityNew implements TextView.OnEditorActionListener {
    @BindView(R.id.et_search_recode)
    EditText etSearchRecode;
    @BindView(R.id.rcv_search_result)
    RecyclerView rcvSearchResult;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    private AgencyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_serach_recode);
        ButterKnife.bind(this);
        setTitleText("充值记录");
        presenter = new AgencyPresenter(this);
        etSearchRecode.setOnEditorActionListener(this);
    }
    /**
     * Each call installs a new vertical layout manager and a new presenter adapter, replacing
     * whatever list was shown before.
     */
    public void bindListData(List<OrderResult> resultList) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager
                (this, OrientationHelper.VERTICAL, false);
        rcvSearchResult.setLayoutManager(linearLayoutManager);
        rcvSearchResult.setAdapter(presenter.new OrderAdapter(resultList));
    }

    public TextView getTvNoData() {
        return tvNoData;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        boolean handled = false;
        // Only the search action is consumed. Returning false for other actions leaves them to the
        // editor's default handling.
        if (actionId == EditorInfo.IME_ACTION_SEARCH) {
            InputMethodManager imm = (InputMethodManager)getApplicationContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard needs a window token, which is taken here from the currently
            // focused view.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),InputMethodManager.HIDE_NOT_ALWAYS);
            presenter.setSearchResultListData(etSearchRecode.getText().toString());
            handled = true;
        }

        return handled;
    }
}
