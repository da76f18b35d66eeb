/*
 * Static helpers that turn numbers and numeric strings into display text: zero-padded integers,
 * one- or two-decimal rounding, locale grouping, a 万 (ten-thousand) scale with its matching unit,
 * and trimming of trailing zeros. String overloads mostly parse the text and pass it to the double
 * overloads. The formatMoneyWan and formatMoneyWanUnit pairs share the same 10000 threshold, so a
 * caller can show the number from one beside the unit from the other. Many methods catch parse or
 * format exceptions and fall back to 0, "0" or an empty string, while others let the exception
 * propagate. subZeroAndDot is the shared trimming step that ToMenoyStyle reuses.
 */
package com.lorleren.servicehall.tool;

import android.text.TextUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class NumberFormatUtil {

    public static String numTo7Len(int num) {
        // %07d pads with leading zeros to at least seven characters, e.g. 42 -> "0000042"; longer
        // numbers are not cut, and a minus sign counts inside the width (-42 -> "-000042").
        return String.format("%07d", num);
    }


    /**
     * @param num 保留2位小数
     * @return 保留几位小数，字串不足用0代替（第三位四射五入）
     */
    public static String doubleNumPoint2(double num) {
        // String.format uses the default locale for the decimal separator; 3.14159 -> "3.14", 2 ->
        // "2.00".
        return String.format("%.2f", num);// 2表示两位小数
    }

    /**
     * @param num 保留2位小数
     * @return 保留位小数，字串不足用0代替（第三位四射五入）
     */
    public static String doubleNumPoint2(String num) {
        String returnString;
        if (TextUtils.isEmpty(num))
            return "0.00";
        double dnum = 0;
        try {
            // Unparseable text leaves dnum at 0, so "abc" yields "0.00" instead of an exception.
            dnum = Double.parseDouble(num);
        } catch (Exception e) {

        }
        returnString = String.format("%.2f", dnum);
        return returnString;
    }

    /**
     * @param numStr 将字符串转成货币格式
     * @return
     */
    public static String num2currency(String numStr) {
        // Only null or empty input is special-cased; non-numeric text makes parseDouble throw
        // here, outside the double overload's catch.
        if (TextUtils.isEmpty(numStr))
            return "0";
        else
            return num2currency(Double.parseDouble(numStr));
    }

    /**
     * @param numd 将double转成货币格式
     * @return
     */
    public static String num2currency(double numd) {
        try {
            // The default-locale number instance groups thousands and keeps at most three fraction
            // digits, e.g. 1234567.891 -> "1,234,567.891" in an English locale.
            NumberFormat numberFormat = NumberFormat.getNumberInstance();
            return numberFormat.format(numd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "0";
    }


    /**
     * @param numStr 输入 字符串
     * @return 字符串 输出: 余额大于1W 单位用万 小于1W 直接输出
     */
    public static String formatMoneyWan(String numStr) {
        if (TextUtils.isEmpty(numStr))
            return "0";
        else
            return formatMoneyWan(Double.parseDouble(numStr));
    }

    /**
     * @param numd 输入 double
     * @return 字符串 输出: 余额大于1W 单位用万 小于1W 直接输出
     */
    public static String formatMoneyWan(double numd) {
        // Below 10000 the raw double text is returned, so 9999 becomes "9999.0"; from 10000 up the
        // value is scaled and grouped, e.g. 123456 -> 12.3456 -> "12.346". Keep this boundary
        // equal to formatMoneyWanUnit's.
        if (numd < 10000) {
            return String.valueOf(numd);
        } else {
            return NumberFormatUtil.num2currency(numd / 10000);
        }

    }


    /**
     * @param numStr 输入 字符串
     * @return 单位 输出: 余额大于1W 单位用万 小于1W 单位用元
     */
    public static String formatMoneyWanUnit(String numStr) {
        if (TextUtils.isEmpty(numStr))
            return "元";
        else
            return formatMoneyWanUnit(Double.parseDouble(numStr));
    }

    /**
     * @param numd 输入 double
     * @return 单位 输出: 余额大于1W 单位用万 小于1W 单位用元
     */
    public static String formatMoneyWanUnit(double numd) {
        // Same 10000 boundary as formatMoneyWan, so the unit matches the number shown.
        if (numd < 10000) {
            return "元";
        } else {
            return "万";
        }
    }


    /**
     * @return 保留2位小数
     */

    public static String numPoint2(String numStr) {
        String str = "";
        try {
            double num = Double.parseDouble(numStr);

            // ##0.00 prints at least one integer digit and exactly two decimals with
            // DecimalFormat's default HALF_EVEN rounding; any failure, including null input,
            // returns the empty string.
            DecimalFormat df = new DecimalFormat(
                    "##0.00");
            str = df.format(num);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;

    }

    /**
     * @return 保留2位小数不四舍五入
     */

    public static double numPoint2NoRounded(double num) {
        double returnNum = 0;
        try {
            // ".##" drops a zero integer part and trailing zeros, and FLOOR rounds toward negative
            // infinity: 1.239 -> 1.23, -1.231 -> -1.24; any exception returns 0.
            DecimalFormat df = new DecimalFormat(".##");
            df.setRoundingMode(RoundingMode.FLOOR);
            returnNum = Double.valueOf(df.format(num));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return returnNum;


    }

    /**
     * @return 保留2位小数
     */

    public static double numPoint2(double num) {
        double result = 0;
        try {
            DecimalFormat df = new DecimalFormat("##0.00");
            // Rounds by formatting to two decimals and parsing the text back, e.g. 1.237 -> "1.24"
            // -> 1.24; any exception returns 0.
            result = Double.valueOf(df.format(num));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }

    /**
     * @param num @return 保留2位
     */

    public static float Point2(String num) {
        float result = 0;
        try {
            DecimalFormat df = new DecimalFormat(
                    "###.00");
            // ###.00 prints no leading zero, so "0.5" becomes ".50", which Float.valueOf still
            // parses; the value passes through float precision on both sides.
            result = Float.valueOf(df.format(Float.valueOf(num)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;

    }
    /**
     * @param num @return 保留1位 去掉小数点
     */

    public static String Point1AndNoDot(double num) {
        String str = "";
        // Zero short-circuits to "0"; ###.0 would print it as ".0", and the trim below skips
        // strings whose dot is at index 0.
        if (num==0){
            return "0";
        }
        try {
            DecimalFormat df = new DecimalFormat("###.0");
            str = df.format(num);
            // Trimming runs only when the dot is past index 0: 10.0 -> "10.0" -> "10." -> "10",
            // while 0.3 stays ".3".
            if (str.indexOf(".") > 0) {
                str = str.replaceAll("0+?$", "");//去掉多余的0
                str = str.replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str + "";

    }
    /**
     * @param num 保留1位
     */
    public static String point1(String num) {
        String str = "";
        try {
            DecimalFormat df = new DecimalFormat(
                    "##.0");
            // ##.0 keeps one decimal and drops a zero integer part, so "0.46" -> ".5"; errors
            // return the empty string.
            str = df.format(Float.valueOf(num));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;

    }

    /****
     * @param num 保留2位
     */
    public static String point2(String num) {
        String str = "";
        try {
            DecimalFormat df = new DecimalFormat(
                    "##.00");
            // Two decimals without a leading zero: "3" -> "3.00", "0.5" -> ".50".
            str = df.format(Float.valueOf(num));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return str;
    }

    public static String numLeftZero(int num) {
        // Grouping off plus exactly two integer digits gives 7 -> "07"; larger numbers keep only
        // the low two digits, e.g. 123 -> "23".
        NumberFormat nf = NumberFormat.getInstance();
        nf.setGroupingUsed(false);
        nf.setMaximumIntegerDigits(2);
        nf.setMinimumIntegerDigits(2);
        return nf.format(num);
    }

    public static String subDate(String dateStr) {
        // Returns the text before the first space, or the whole string when there is none: "a b"
        // -> "a".
        if (dateStr == null || "".equals(dateStr))
            return "";
        else
            return dateStr.split(" ")[0];

    }

    /**
     * 正则表达式：验证是否为数字
     */
    public static boolean isNumeri(String numStr) {
        // Accepts digits with at most one dot, allowing a trailing dot ("12.") but not a leading
        // one (".5") or a sign; null input throws from matcher.
        Pattern pattern = Pattern.compile("^[0-9]+\\.{0,1}[0-9]*$");
        Matcher matcher = pattern.matcher(numStr);
        return matcher.matches();

    }

    public static String ToMenoyStyle(String numStr) {
        // Null or empty becomes "0", and "0".endsWith(numStr) then matches only "0", which is
        // returned unchanged.
        if (numStr == null || "".equals(numStr)) {
            numStr = "0";
        } else if ("0".endsWith(numStr)) {

        } else {
            // Other values go through float, format to at most two decimals, then trim, e.g.
            // "3.10" -> "3.1".
            DecimalFormat df = new DecimalFormat(
                    "0.##");
            numStr = NumberFormatUtil.subZeroAndDot(df.format(Float.valueOf(numStr)));
        }
        return numStr;

    }

    public static String ToMenoyStyle(double num) {
        String numStr = "0";
        if (num == 0) {
            numStr = "0";
        } else {
            DecimalFormat df = new DecimalFormat(
                    "0.##");

            numStr = NumberFormatUtil.subZeroAndDot(df.format(num));
        }
        return numStr;

    }

    public static String subZeroAndDot(String s) {
        // Trims only when a dot appears after index 0, so "100" keeps its zeros while "2.500" ->
        // "2.5" and "3.00" -> "3".
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");//去掉多余的0
            s = s.replaceAll("[.]$", "");//如最后一位是.则去掉
        }
        return s;
    }

    public static String subZeroAndDotBao(String s) {
        // Expects a range with one dash, e.g. "1.50-2.00" -> "1.5-2"; only the first two parts are
        // rejoined, and input without a dash throws on args[1].
        String[] args = s.split("-");
        for (int i = 0; i < args.length; i++) {
            if (args[i].indexOf(".") > 0) {
                args[i] = args[i].replaceAll("0+?$", "");//去掉多余的0
                args[i] = args[i].replaceAll("[.]$", "");//如最后一位是.则去掉
            }
        }
        return args[0] + "-" + args[1];
    }
    public static String formatNumberSplit(double number) {
        String str = "0";
        // Zero returns plain "0" rather than "0.00"; other values get grouping and two decimals,
        // e.g. 1234.5 -> "1,234.50".
        if (number==0){
            str = "0";
        }else {
            DecimalFormat df = new DecimalFormat("#,##0.00");
            str = df.format(number);
        }


        return str;
    }

    /**
     * 保留两位小数，四舍五入
     *
     * @param str
     * @return
     */
    public static String to2dotString(String str) {
        // BigDecimal(String) keeps the exact decimal text, so "2.345" rounds half-up to "2.35"
        // without binary error; null or non-numeric text throws.
        BigDecimal bg = new BigDecimal(str);
        return bg.setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

}
