/*
 * Dialog for picking a year and a month with plus and minus buttons, each of which wraps around
 * its range. initViews reads today's date from Calendar, builds a list of the current year and the
 * nineteen before it, and shows the current year and the zero-padded month. onClick then moves
 * monthPosition through the fixed months table and yearPosition through that list. The confirm
 * button dismisses the dialog and passes the year and month exactly as shown, for example a
 * four-digit year and "03".
 */
package com.lorleren.servicehall.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ChoiseYearMonthDialog extends Dialog implements View.OnClickListener {

    private TextView tvDialogLeftBtn;
    private TextView tvDialogRightBtn;
    private TextView tvMonth;
    private TextView tvMonthAdd;
    private TextView tvMonthReduce;
    private TextView tvYear;
    private TextView tvYearAdd;
    private TextView tvYearReduce;
    private OnRightBtnClickListener rightListener;
    private int monthPosition; //月份index，初始值是当月
    private List<Integer> years;//20年
    private int yearPosition; // 年index，0为当前年
    private int nowYear;
    private int nowMonth;

    /**
     * Month values indexed by monthPosition; index 0 is January, so monthPosition is always the
     * month minus one.
     */
    private static final int[] months = {1,2,3,4,5,6,7,8,9,10,11,12};

    public ChoiseYearMonthDialog(Context context) {
        super(context, R.style.CustomProgress);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.view_choice_year_month_dialog);
        initViews();
    }

    private void initViews() {
        tvYearAdd = findViewById(R.id.tvYearAdd);
        tvYear = findViewById(R.id.tvYear);
        tvYearReduce = findViewById(R.id.tvYearReduce);
        tvMonthAdd = findViewById(R.id.tvMonthAdd);
        tvMonth = findViewById(R.id.tvMonth);
        tvMonthReduce = findViewById(R.id.tvMonthReduce);
        tvDialogLeftBtn = findViewById(R.id.tvDialogLeftBtn);
        tvDialogRightBtn = findViewById(R.id.tvDialogRightBtn);
        Calendar cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, so one is added to get a value from 1 to 12.
        nowMonth = cal.get(Calendar.MONTH) + 1;
        nowYear = cal.get(Calendar.YEAR);
        // Must run after nowYear is set, because the list is built from it.
        initYears();
        monthPosition = nowMonth - 1;
        // yearPosition still has its default of 0 here, which is years.get(0), the current year,
        // so the label and the index agree.
        tvYear.setText(nowYear + "");
        tvMonth.setText(getStringMonth(nowMonth));
        tvDialogLeftBtn.setOnClickListener(this);
        tvDialogRightBtn.setOnClickListener(this);
        tvYearAdd.setOnClickListener(this);
        tvYearReduce.setOnClickListener(this);
        tvMonthAdd.setOnClickListener(this);
        tvMonthReduce.setOnClickListener(this);
    }

    /**
     * Pads single-digit months to two characters: 7 gives "07", and 11 gives "11".
     */
    private String getStringMonth(int month) {
        return month < 10 ? "0" + month : "" + month;
    }

    private void initYears() {
        years = new ArrayList<>();
        // Index i holds nowYear minus i, so the list runs from this year at index 0 down to
        // nineteen years back at index 19.
        for(int i = 0; i<20 ; i ++) {
            years.add(nowYear - i);
        }
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tvDialogLeftBtn:
                dismiss();
                break;
            case R.id.tvDialogRightBtn:
                dismiss();
                // The listener receives the text of the two labels, not the indexes, so the month
                // arrives as the padded string.
                if (rightListener != null)
                    rightListener.clickRight(tvYear.getText().toString(), tvMonth.getText().toString());
                break;

            case R.id.tvMonthAdd:
                // From December (index 11), adding wraps to index 0 and shows "01".
                if (monthPosition == months.length - 1) {
                    monthPosition = 0;
                } else {
                    monthPosition++;
                }
                tvMonth.setText(getStringMonth(months[monthPosition]));
                break;

            case R.id.tvMonthReduce:
                // From January (index 0), subtracting wraps to index 11 and shows "12".
                if (monthPosition == 0) {
                    monthPosition = months.length - 1;
                } else {
                    monthPosition--;
                }
                tvMonth.setText(getStringMonth(months[monthPosition]));
                break;

            case R.id.tvYearAdd:
                // Adding moves to a later year, which is a lower index; at the current year (index
                // 0) it wraps to the oldest, nowYear minus 19.
                if (yearPosition <= 0) {
                    yearPosition = years.size() - 1;
                } else {
                    yearPosition--;
                }
                tvYear.setText(years.get(yearPosition) + "");
                break;
            case R.id.tvYearReduce:
                // Subtracting moves to an older year; past nowYear minus 19 it wraps back to the
                // current year at index 0.
                if (yearPosition >= years.size() - 1) {
                    yearPosition = 0;
                } else {
                    yearPosition++;
                }
                tvYear.setText(years.get(yearPosition) + "");
                break;
        }
    }

    public void setOnRightBtnClickListener(OnRightBtnClickListener rightClickListener) {
        this.rightListener = rightClickListener;
    }

    public interface OnRightBtnClickListener {
        void clickRight(String year, String month);
    }
}
