/*
 * Tags a method with a required cache key and field key, readable by reflection at runtime.
 */
package com.evtenix.ymall.cache;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD})
public @interface CacheEvict {
    String fieldKey();

    String key();
}
