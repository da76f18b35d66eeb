// 替身：后台服务器的发现页接口（contract §5.7）/rest/findpage/query_findpage（服务器下发的标签），
// 以及外网新闻源 newswifiapi.dftoutiao.com（代理形式按 Host 到这里，先过门户 PortalApi）：
// /jsonnew/refresh 给某类新闻的最新一页，/jsonnew/next 给 startkey 之前的下一页，键为 rowkey；
// 另给新闻正文页 /a/<rowkey>.html 与配图 /img/<rowkey>_<n>.png。
package backend;

import backend.BackendServer.Reply;
import backend.BackendServer.Request;

import com.alibaba.fastjson.JSONObject;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.imageio.ImageIO;

public class DiscoverApi {

    public static final String NEWS_HOST = "newswifiapi.dftoutiao.com";
    /** 一页的条数 */
    static final int PAGE = 12;
    private static final Color[] COLORS = {new Color(0x4A90D9), new Color(0xE67E22), new Color(0x27AE60)};

    /** 发现页的标签：stateMent 0 为网页（androidUrl），非 0 为按 type 取新闻的列表 */
    public final List<Tab> tabs = new ArrayList<>();
    /** 新闻类别（type）→ 新闻，旧的在前 */
    public final Map<String, List<News>> news = new LinkedHashMap<>();

    private final State state;
    private long rowkey = 100000;

    public static class Tab {
        public int oid;
        public String moduleName;
        public String oclass = "findpage";
        public String type = "";
        public int stateMent;
        public String androidUrl = "";
        public String iosUrl = "";
        public int orderid;
    }

    public static class News {
        public String rowkey;
        public String topic;
        public String source;
        public String date;
        public String url;
        /** 配图：[{src}]，条数即 miniimg_size */
        public List<Map<String, String>> miniimg = new ArrayList<>();
        public String miniimg_size;
    }

    public DiscoverApi(BackendServer server) {
        this.state = server.state;
        state.discover = this;
        tab(6, "笑话", "xiaohua", "");
        tab(2, "游戏", "", "https://u.play.cn/h5/channel/2");
        tab(3, "社会", "shehui", "");
        tab(7, "赚钱", "zuanqian", "");
        long now = System.currentTimeMillis();
        for (Tab t : tabs) {
            for (int i = 30; t.stateMent != 0 && i > 0; i--) {
                publish(t.type, t.moduleName + "资讯第" + (31 - i) + "条", now - i * 15 * 60 * 1000L);
            }
        }
        server.route("/rest/findpage/query_findpage", this::findPage);
        server.host(NEWS_HOST, this::feed);
    }

    private void tab(int oid, String name, String type, String url) {
        Tab t = new Tab();
        t.oid = oid;
        t.moduleName = name;
        t.type = type;
        t.stateMent = url.isEmpty() ? 1 : 0;
        t.androidUrl = url;
        t.iosUrl = url;
        t.orderid = tabs.size();
        tabs.add(t);
    }

    /** 发布一条新闻（成为该类最新的一条） */
    public News publish(String type, String topic, long time) {
        News n = new News();
        n.rowkey = String.valueOf(++rowkey);
        n.topic = topic;
        n.source = "爱尚资讯";
        n.date = new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(time));
        n.url = "http://" + NEWS_HOST + "/a/" + n.rowkey + ".html";
        int images = (int) (rowkey % 3) + 1;
        for (int i = 1; i <= images; i++) {
            n.miniimg.add(Collections.singletonMap("src", "http://" + NEWS_HOST + "/img/" + n.rowkey + "_" + i + ".png"));
        }
        n.miniimg_size = String.valueOf(images);
        news.computeIfAbsent(type, k -> new ArrayList<>()).add(n);
        return n;
    }

    Reply findPage(Request r) {
        String oclass = r.param("oclass", "findpage");
        List<Tab> list = new ArrayList<>();
        for (Tab t : tabs) {
            if (oclass.equals(t.oclass)) {
                list.add(t);
            }
        }
        JSONObject data = new JSONObject(true);
        data.put("list", list);
        return Reply.ok(data);
    }

    /** 新闻源主机：未认证的客户端先被门户拦下 */
    Reply feed(Request r) {
        Reply gate = state.portal.gate(r);
        if (gate != null) {
            return gate;
        }
        List<News> all = news.getOrDefault(r.param("type", ""), Collections.emptyList());
        if (r.path.equals("/jsonnew/refresh")) {
            // 刷新总给最新的一页（应用用它替换列表）
            return Reply.ok(page(all, all.size(), PAGE));
        }
        if (r.path.equals("/jsonnew/next")) {
            int end = 0;
            long start = Long.parseLong(r.param("startkey", "0"));
            while (end < all.size() && Long.parseLong(all.get(end).rowkey) < start) {
                end++;
            }
            return Reply.ok(page(all, end, Integer.parseInt(r.param("num", String.valueOf(PAGE)))));
        }
        if (r.path.startsWith("/a/")) {
            String key = r.path.substring(3).replace(".html", "");
            for (List<News> l : news.values()) {
                for (News n : l) {
                    if (n.rowkey.equals(key)) {
                        return Reply.raw(200, "text/html; charset=utf-8", ("<html><head><meta charset=\"utf-8\"></head><body><h2>"
                                + n.topic + "</h2><p>" + n.source + " " + n.date + "</p></body></html>").getBytes(StandardCharsets.UTF_8));
                    }
                }
            }
        }
        if (r.path.startsWith("/img/") && r.path.endsWith(".png")) {
            return Reply.raw(200, "image/png", png(120, 80, COLORS[r.path.charAt(r.path.length() - 5) % COLORS.length]));
        }
        return Reply.raw(404, "text/plain", new byte[0]);
    }

    /** 下标 end 之前（更旧）的至多 num 条，新的在前 */
    private static List<News> page(List<News> all, int end, int num) {
        List<News> out = new ArrayList<>();
        for (int i = end - 1; i >= 0 && out.size() < num; i--) {
            out.add(all.get(i));
        }
        return out;
    }

    /** 一张纯色的 PNG 占位图 */
    static byte[] png(int w, int h, Color color) {
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        Graphics2D g = img.createGraphics();
        g.setColor(color);
        g.fillRect(0, 0, w, h);
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
