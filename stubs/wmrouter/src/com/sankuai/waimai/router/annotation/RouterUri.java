package com.sankuai.waimai.router.annotation;

import com.sankuai.waimai.router.core.UriInterceptor;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Stand-in for WMRouter's RouterUri (library not served): registers an activity for paths. Kept at
 * run time, because the stand-in Router finds pages by reading it instead of generated code.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface RouterUri {
    String[] path();

    Class<? extends UriInterceptor>[] interceptors() default {};
}
