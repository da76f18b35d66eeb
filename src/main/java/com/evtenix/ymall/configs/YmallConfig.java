/*
 * Wires up the back end. Component scanning picks up the service classes and mapper scanning picks
 * up the MyBatis interfaces. The two beans supply a schema-initialised H2 database and a session
 * factory with a pagination plugin.
 */
package com.evtenix.ymall.configs;

import java.util.Properties;

import javax.sql.DataSource;

import com.github.miemiedev.mybatis.paginator.OffsetLimitInterceptor;

import org.apache.ibatis.plugin.Interceptor;
import org.apache.ibatis.session.SqlSessionFactory;
import org.mybatis.spring.SqlSessionFactoryBean;
import org.mybatis.spring.annotation.MapperScan;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.ComponentScan;
import org.springframework.context.annotation.Configuration;
import org.springframework.core.io.ClassPathResource;
import org.springframework.jdbc.datasource.SingleConnectionDataSource;
import org.springframework.jdbc.datasource.init.ResourceDatabasePopulator;

/**
 * Spring 配置：内存 H2 数据库（建表脚本 schema.sql）、MyBatis 映射器与业务服务
 */
@Configuration
@ComponentScan("com.evtenix.ymall.service")
@MapperScan("com.evtenix.ymall.dao")
public class YmallConfig {
	
	/**
	 * The unnamed in-memory H2 URL gives each connection its own database, and
	 * SingleConnectionDataSource with suppressClose true keeps that one connection open, so the
	 * data lives as long as this bean. NON_KEYWORDS lets KEY and VALUE be used as column names.
	 */
	@Bean
	public DataSource dataSource(){
		//每个 Spring 上下文一个私有的内存库
		DataSource ds = new SingleConnectionDataSource("jdbc:h2:mem:;NON_KEYWORDS=KEY,VALUE", true);
		// Runs schema.sql before the data source is returned, so the tables exist before any
		// mapper uses it.
		new ResourceDatabasePopulator(new ClassPathResource("com/evtenix/ymall/schema.sql")).execute(ds);
		return ds;
	}
	
	@Bean
	public SqlSessionFactory sqlSessionFactory(DataSource dataSource) throws Exception {
		SqlSessionFactoryBean factory = new SqlSessionFactoryBean();
		factory.setDataSource(dataSource);
		//分页插件：PageBounds 分页并统计总数
		Properties p = new Properties();
		// The dialect class tells the offset/limit interceptor how to write paging SQL for H2.
		p.setProperty("dialectClass", "com.github.miemiedev.mybatis.paginator.dialect.H2Dialect");
		OffsetLimitInterceptor paginator = new OffsetLimitInterceptor();
		paginator.setProperties(p);
		factory.setPlugins(new Interceptor[]{paginator});
		return factory.getObject();
	}
}
