/*
 * Generates a four-digit numeric captcha and draws it on a 120×48 bitmap. The digits are kept on
 * one shared instance so input can be checked later against getCode. Each getBitmap call replaces
 * the stored code, so getCode must be read after the bitmap the user actually sees.
 */
package com.lorleren.servicehall.tool;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 登录用的图形验证码：4 位数字
 */
public class PicRandomCode {

    private static final int WIDTH = 120, HEIGHT = 48;
    private static PicRandomCode instance;
    private final Random random = new Random();
    /**
     * Stays the empty string until the first getBitmap call.
     */
    private String code = "";

    public static synchronized PicRandomCode getInstance() {
        if (instance == null) {
            instance = new PicRandomCode();
        }
        return instance;
    }

    /**
     * 生成新的验证码并画出来
     */
    public Bitmap getBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(random.nextInt(10));
        }
        // Stored before drawing, and getCode returns this value until the next getBitmap call.
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.rgb(238, 238, 238));
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(32);
        paint.setFakeBoldText(true);
        for (int i = 0; i < code.length(); i++) {
            // Each channel is at most 149, so the digits stay darker than the 238 grey background.
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            // Digit i starts at x = 12 + 27i (12, 39, 66, 93). The baseline moves between 33 and
            // 38, because nextInt(6) - 3 gives -3 to 2.
            canvas.drawText(String.valueOf(code.charAt(i)), 12 + i * 27, 36 + random.nextInt(6) - 3, paint);
        }
        for (int i = 0; i < 3; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
            // Three noise lines run between random points inside the bitmap, drawn over the
            // digits.
            canvas.drawLine(random.nextInt(WIDTH), random.nextInt(HEIGHT), random.nextInt(WIDTH), random.nextInt(HEIGHT), paint);
        }
        return bitmap;
    }

    /**
     * 最近一次生成的验证码
     */
    public String getCode() {
        return code;
    }
}
