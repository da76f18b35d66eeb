/*
 * Tests the bills screen and the gold history screen. Before building each activity, the tests
 * fill the inherited account's bills or golds list on the backend, then wait on the main thread
 * until the totals arrive. chooseYearsBack opens the year-month dialog, steps the year down the
 * given number of times and confirms, which makes the screen ask for that month. Bills are dated
 * by createddate in milliseconds and totals are shown with two decimals, so a bill dated a year
 * back appears only after stepping back one year.
 */
package com.ixnevia.lovecloud.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.ixnevia.lovecloud.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import backend.State;

/**
 * 我的账单：当月的收支记录与合计来自服务器；在年月对话框里换到别的年份，显示那个月的；没有记录的月份显示提示。
 * 我的金币：当月的金币收支合计与明细（收入、支出各有标记），标题栏“购买时长”打开购买页。
 */
@RunWith(RobolectricTestRunner.class)
public class BillsTest extends ScreenTestBase {

    /**
     * Each bill gets the same description; otype decides whether its amount counts as income or
     * expense.
     */
    private void bill(String otype, double amount, long when) {
        State.Bill b = new State.Bill();
        b.otype = otype;
        b.amount = amount;
        b.description = "套餐";
        b.createddate = when;
        account.bills.add(b);
    }

    private static String text(MyBillsActivity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static void chooseYearsBack(MyBillsActivity a, int years) {
        a.findViewById(R.id.llSelectDate).performClick();
        android.app.Dialog dialog = ShadowDialog.getLatestDialog();
        for (int i = 0; i < years; i++) {
            dialog.findViewById(R.id.tvYearReduce).performClick();
        }
        dialog.findViewById(R.id.tvDialogRightBtn).performClick();
    }

    @Test
    public void monthTotalsAndRecordsComeFromTheServer() {
        long now = System.currentTimeMillis();
        Calendar lastYear = Calendar.getInstance();
        // Calendar.add keeps the month and day and moves back one year, so this bill falls in the
        // month shown after one step back.
        lastYear.add(Calendar.YEAR, -1);
        bill("OUT", 12.5, now);
        bill("OUT", 3, now);
        bill("IN", 20, now);
        bill("IN", 50, lastYear.getTimeInMillis());

        MyBillsActivity a = Robolectric.buildActivity(MyBillsActivity.class).setup().get();
        // The expense total is 12.5 + 3 = 15.50 and income is 20.00; the 50 from last year is
        // excluded. Waiting on the expense text also confirms the reply has been applied.
        waitFor(() -> text(a, R.id.tvOutMoney).equals("15.50"));
        assertEquals("20.00", text(a, R.id.tvInMoney));
        ListView list = a.findViewById(R.id.lv_history_bill);
        assertEquals(View.VISIBLE, list.getVisibility());
        // Three rows: only this month's bills, with income and expense listed together.
        assertEquals(3, list.getAdapter().getCount());
        View row = list.getAdapter().getView(0, null, list);
        // Row 0 holds the first bill added, the 12.5 expense, shown with a minus sign and two
        // decimals.
        assertEquals("-12.50", ((TextView) row.findViewById(R.id.tv_charge_money)).getText().toString());

        chooseYearsBack(a, 1);
        // After stepping back one year only the 50 income remains; the same ListView reference now
        // reports a single row.
        waitFor(() -> text(a, R.id.tvInMoney).equals("50.00"));
        assertEquals("0.00", text(a, R.id.tvOutMoney));
        assertEquals(lastYear.get(Calendar.YEAR) + "年", text(a, R.id.tvYear));
        assertEquals(1, list.getAdapter().getCount());
    }

    @Test
    public void goldHistoryShowsPointsInAndOut() {
        State.Gold in = new State.Gold();
        in.amount = "300";
        in.description = "签到奖励";
        State.Gold out = new State.Gold();
        // Gold amounts are strings, and an outgoing amount carries its own minus sign.
        out.amount = "-100";
        out.description = "兑换上网时长";
        account.golds.add(in);
        account.golds.add(out);

        MyGoldsActivity a = Robolectric.buildActivity(MyGoldsActivity.class).setup().get();
        waitFor(() -> ((TextView) a.findViewById(R.id.tvInPoints)).getText().toString().equals("300"));
        // The out total shows 100 without a sign, while its row keeps -100; income rows get a "+"
        // prefix.
        assertEquals("100", ((TextView) a.findViewById(R.id.tvOutPoints)).getText().toString());
        ListView list = a.findViewById(R.id.lvGoldHistory);
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("签到奖励", ((TextView) first.findViewById(R.id.tv_bill_desc)).getText().toString());
        assertEquals("+300", ((TextView) first.findViewById(R.id.tv_bill_money)).getText().toString());
        // The type icon's background resource tells the rows apart: bg_shouru for income and
        // bg_zhichu for expense.
        assertEquals(R.drawable.bg_shouru, shadowOf(first.findViewById(R.id.iv_bill_type).getBackground()).getCreatedFromResId());
        View second = list.getAdapter().getView(1, null, list);
        assertEquals("-100", ((TextView) second.findViewById(R.id.tv_bill_money)).getText().toString());
        assertEquals(R.drawable.bg_zhichu, shadowOf(second.findViewById(R.id.iv_bill_type).getBackground()).getCreatedFromResId());

        // The header's right text opens the purchase screen, checked here through the next started
        // intent.
        a.findViewById(R.id.tvHeadRightText).performClick();
        assertEquals(BuyPkgActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void monthWithoutRecordsShowsTheNotice() {
        bill("OUT", 8, System.currentTimeMillis());
        MyBillsActivity a = Robolectric.buildActivity(MyBillsActivity.class).setup().get();
        waitFor(() -> text(a, R.id.tvOutMoney).equals("8.00"));

        // Two years back has no bills, so the notice shows, the list is hidden and the expense
        // total falls back to 0.00.
        chooseYearsBack(a, 2);
        waitFor(() -> a.findViewById(R.id.tv_bills_noRecord).getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, a.findViewById(R.id.lv_history_bill).getVisibility());
        assertEquals("0.00", text(a, R.id.tvOutMoney));
    }
}
