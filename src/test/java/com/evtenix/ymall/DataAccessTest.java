/*
 * Spring integration tests for the settings and business-log mappers and for jqGrid filter
 * parsing. One application context is built from YmallConfig before all tests and closed after
 * them. The settings test relies on a seeded MORElOGINVALIDATE row whose value is "true". The
 * jqGrid test uses no beans and checks parsed filters, defaults and bad input.
 */
package com.evtenix.ymall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.sql.Timestamp;
import java.util.List;

import com.evtenix.ymall.configs.YmallConfig;
import com.evtenix.ymall.dao.BuslogMapper;
import com.evtenix.ymall.dao.SettingMapper;
import com.evtenix.ymall.domain.Filter;
import com.evtenix.ymall.domain.JqSearch;
import com.evtenix.ymall.entity.Buslog;
import com.evtenix.ymall.entity.Setting;
import com.evtenix.ymall.service.SettingService;
import com.github.miemiedev.mybatis.paginator.domain.PageBounds;
import com.github.miemiedev.mybatis.paginator.domain.PageList;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.springframework.context.annotation.AnnotationConfigApplicationContext;

/** Settings and business-log data access, and the jqGrid filter. */
public class DataAccessTest {
    private static AnnotationConfigApplicationContext ctx;

    @BeforeClass
    public static void setUp() {
        // One context serves every test in this class, and rows the tests add are never removed.
        ctx = new AnnotationConfigApplicationContext(YmallConfig.class);
    }

    @AfterClass
    public static void tearDown() {
        ctx.close();
    }

    private static Setting setting(String key, String value) {
        Setting s = new Setting();
        s.setKey(key);
        s.setValue(value);
        return s;
    }

    @Test
    public void settingsAreKeptAndPaged() {
        SettingMapper mapper = ctx.getBean(SettingMapper.class);
        SettingService service = ctx.getBean(SettingService.class);
        // Key lookup is case-sensitive. The seeded key has a lowercase l, and the all-capitals
        // spelling on the next line finds nothing.
        assertEquals("true", service.getById("MORElOGINVALIDATE").getValue());
        assertNull(service.getById("MORELOGINVALIDATE"));
        mapper.add(setting("a.flag", "FALSE"));
        mapper.add(setting("b.name", "ymall"));
        mapper.add(setting("c.flag", "yes"));
        // update replaces the value of c.flag, so "yes" becomes "True".
        mapper.update(setting("c.flag", "True"));
        mapper.updateByKey("b.name", "mall");
        assertEquals("mall", service.getById("b.name").getValue());

        // Page 1 with size 2 and no filter should return two rows out of a total of three. Three
        // matches the seeded row plus a.flag and c.flag, all with boolean-like values, and leaves
        // out b.name.
        PageList<Setting> page = mapper.queryAllBoolean(null, new PageBounds(1, 2));
        assertEquals(2, page.size());
        assertEquals("a.flag", page.get(1).getKey());
        assertEquals(3, page.getPaginator().getTotalCount());
        // Expects an example with only a value set to find the row holding that value.
        List<Setting> byValue = mapper.list(setting(null, "mall"), new PageBounds());
        assertEquals("b.name", byValue.get(0).getKey());
        // An empty example lists every setting: the seeded row plus the three added.
        assertEquals(4, mapper.list(new Setting(), new PageBounds()).size());
        mapper.delete("b.name");
        assertNull(service.getById("b.name"));
    }

    @Test
    public void busLogsAreKeptAndListedByTime() {
        BuslogMapper mapper = ctx.getBean(BuslogMapper.class);
        // Three logs on consecutive days, two of them in the user module.
        Buslog a = buslog("user", "login", "登陆", "2024-05-01 08:00:00");
        Buslog b = buslog("user", "logout", "退出", "2024-05-02 08:00:00");
        Buslog c = buslog("order", "buy", "购买", "2024-05-03 08:00:00");
        mapper.add(a);
        mapper.add(b);
        mapper.add(c);
        c.setMsg("购买套餐");
        // Updating and reading by c's id relies on add having filled in the generated id.
        mapper.update(c);
        assertEquals("购买套餐", mapper.getById(c.getId()).getMsg());

        Buslog user = new Buslog();
        user.setModule("user");
        assertEquals(2, mapper.list(user, new PageBounds()).size());
        // The window runs from the start of b's day to the end of c's day, so it covers b and c. b
        // is expected first, so results run oldest first.
        List<Buslog> inTime = mapper.listLogs(new Buslog(), "2024-05-02 00:00:00", "2024-05-03 23:59:59", new PageBounds());
        assertEquals(2, inTime.size());
        assertEquals(b.getId(), inTime.get(0).getId());
        // A null end leaves the range open, and from b's day onward only b is a user log.
        assertEquals(1, mapper.listLogs(user, "2024-05-02 00:00:00", null, new PageBounds()).size());
        mapper.delete(a.getId());
        assertNull(mapper.getById(a.getId()));
    }

    private static Buslog buslog(String module, String func, String msg, String time) {
        Buslog b = new Buslog();
        b.setModule(module);
        b.setFunc(func);
        b.setMsg(msg);
        b.setCreatetime(Timestamp.valueOf(time));
        return b;
    }

    @Test
    public void jqSearchParsesFilters() {
        JqSearch search = new JqSearch();
        // One OR group with a single rule, and every rule field is read back.
        search.setFilters("{\"groupOp\":\"OR\",\"rules\":[{\"field\":\"module\",\"op\":\"eq\",\"data\":\"user\"}]}");
        Filter filter = search.getFilterObj();
        assertEquals("OR", filter.getGroupOp());
        assertEquals("module", filter.getRules().get(0).getField());
        assertEquals("eq", filter.getRules().get(0).getOp());
        assertEquals("user", filter.getRules().get(0).getData());
        // Setting new filters does not change the result: the first parsed filter is kept.
        // getFilterObj must therefore come after the final setFilters.
        search.setFilters("{\"groupOp\":\"AND\"}");
        assertEquals("OR", search.getFilterObj().getGroupOp());

        // With no filters set, the default group op is AND.
        assertEquals("AND", new JqSearch().getFilterObj().getGroupOp());
        JqSearch bad = new JqSearch();
        bad.setFilters("{not json");
        // Unparseable JSON does not throw. It gives a Filter with a null group op.
        assertNull(bad.getFilterObj().getGroupOp());
    }
}
