/*
 * Builds a String-keyed map from an input by asking each registered provider in turn for its key
 * and optional value. Providers are kept in the order they were added, and a provider whose value
 * is None contributes nothing.
 */
package top.obnora.core;

import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;

/**
 * 结果集生成，不绑定特性东西
 */
public class ResultMap<P> {
    private List<ResultProviderInterface<P>> elements = Lists.newArrayList();

    public void addProvider(ResultProviderInterface<P> p) {
        elements.add(p);
    }


    public Map<String, Object> get(P tuples) {
        Map<String, Object> result = Maps.newHashMapWithExpectedSize(elements.size());
        for (ResultProviderInterface<P> provider : elements) {
            AbstractOption<Object> elementResult = provider.getValue(tuples);
            if (elementResult.isDefined()) {
                // An absent value leaves the key out rather than storing null. If two providers
                // share a key, the later one overwrites the earlier one.
                result.put(provider.getKey(), elementResult.get());
            }
        }
        return result;
    }


}
