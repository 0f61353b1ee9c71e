/*
 * Maps little-program type names to fragment factories found through ServiceLoader, and builds a
 * fragment for a type on request.
 */
package com.elneren.xiaoheihe.module.littleprogram;

import androidx.fragment.app.Fragment;

import java.util.HashMap;
import java.util.Map;
import java.util.ServiceLoader;

/**
 * 小程序Fragment工厂. 通过ServiceLoader加载LittleProgramFragmentFactory的实现,
 * 以实现类的全路径名作为小程序类型创建对应的Fragment
 */
public class LittleProgramFragmentRegistry {
    private static LittleProgramFragmentRegistry instance;
    /**
     * Static and shared by all instances, keyed by each factory's fully qualified class name.
     */
    private static HashMap<String, LittleProgramFragmentFactory> fragmentProviders = new HashMap();

    private LittleProgramFragmentRegistry() {
        ServiceLoader<LittleProgramFragmentFactory> loader = ServiceLoader.load(LittleProgramFragmentFactory.class);
        for (LittleProgramFragmentFactory fragmentFactory : loader) {
            // When two factories share a class name, the first one the loader yields is kept.
            if (!fragmentProviders.containsKey(fragmentFactory.getClass().getName())) {
                fragmentProviders.put(fragmentFactory.getClass().getName(), fragmentFactory);
            }
        }
    }

    /**
     * Builds the registry, and so runs the ServiceLoader scan, only when no instance exists yet.
     */
    public static LittleProgramFragmentRegistry getInstance() {
        if (instance == null) {
            synchronized (LittleProgramFragmentRegistry.class) {
                instance = new LittleProgramFragmentRegistry();
            }
        }
        return instance;
    }

    public Fragment createFragment(String fragmentType, Map<String, Object> params){
        LittleProgramFragmentFactory factory = fragmentProviders.get(fragmentType);
        if (factory != null){
            return factory.createFragment(params);
        }
        // An unknown or null type name gives null, which callers must check.
        return null;
    }
}
