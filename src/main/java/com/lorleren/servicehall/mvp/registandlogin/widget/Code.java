/*
 * Produces a random four-character image captcha and remembers its text, so a later check can
 * compare user input with getCode. One shared instance exists per process. Each createBitmap call
 * replaces the stored text, so only the newest image's text matches.
 */
package com.lorleren.servicehall.mvp.registandlogin.widget;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import java.util.Random;

/**
 * 注册用的图形验证码：4 位数字和字母
 */
public class Code {

    /**
     * Digits 0 and 1 and the letters i, l and o in both cases are left out, which leaves 54
     * characters.
     */
    private static final char[] CHARS = "23456789abcdefghjkmnpqrstuvwxyzABCDEFGHJKMNPQRSTUVWXYZ".toCharArray();
    private static final int WIDTH = 120, HEIGHT = 48;
    private static Code instance;
    private final Random random = new Random();
    /**
     * Empty until the first createBitmap call.
     */
    private String code = "";

    public static synchronized Code getInstance() {
        if (instance == null) {
            instance = new Code();
        }
        return instance;
    }

    /**
     * 生成新的验证码并画出来
     */
    public Bitmap createBitmap() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS[random.nextInt(CHARS.length)]);
        }
        code = sb.toString();
        Bitmap bitmap = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setTextSize(30);
        for (int i = 0; i < code.length(); i++) {
            paint.setColor(Color.rgb(random.nextInt(150), random.nextInt(150), random.nextInt(150)));
            paint.setTextSkewX(random.nextBoolean() ? 0.2f : -0.2f);
            // Characters sit 27 px apart starting at x=12 (12, 39, 66, 93), and the baseline is
            // jittered between 30 and 37 inside the 48 px height.
            canvas.drawText(String.valueOf(code.charAt(i)), 12 + i * 27, 34 + random.nextInt(8) - 4, paint);
        }
        // Four noise lines join random points; their colour channels go up to 200, while text
        // channels stop at 150.
        for (int i = 0; i < 4; i++) {
            paint.setColor(Color.rgb(random.nextInt(200), random.nextInt(200), random.nextInt(200)));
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
