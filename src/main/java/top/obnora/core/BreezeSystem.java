/*
 * Declares the system-level error codes. Each error is an ErrorMessage built from the BREEZE
 * module and the SYSTEM entity, so INTERNAL gets the code ERROR.BREEZE.SYSTEM.INTERNAL.
 * DATA_RELATED_BY_OTHERS is a function: callers pass the list of related entities and receive a
 * parameterised copy of a shared base message.
 */
package top.obnora.core;

import com.google.common.collect.Maps;

import java.util.List;
import java.util.Map;
import java.util.function.Function;
import java.util.stream.Collectors;

import top.obnora.core.tuples.Tuple2;

/**
 * System Entity, 系统内部的消息码
 */
public class BreezeSystem {
    public static class Errors {
        public static ErrorMessage INTERNAL = new ErrorMessage(
                BreezeConstants.MODULE,
                ENTITY_NAME,
                "INTERNAL"
        );

        private static final ErrorMessage DATA_RELATED_BY_OTHERS_INSTANCE = new ErrorMessage(
                BreezeConstants.MODULE,
                ENTITY_NAME,
                "DATA_RELATED_BY_OTHERS"
        );

        /**
         * Each (module, count) tuple becomes a two-key map, and the whole list is stored under
         * related_entities. For example, [("ORDER", 3)] gives {related_entities: [{module: ORDER,
         * count: 3}]}, and the code stays ERROR.BREEZE.SYSTEM.DATA_RELATED_BY_OTHERS.
         */
        public static Function<List<Tuple2<String, Long>>, ErrorMessage> DATA_RELATED_BY_OTHERS = (relatedEntities) ->
                DATA_RELATED_BY_OTHERS_INSTANCE.applyParameter(
                        "related_entities",
                        relatedEntities
                                .stream()
                                .map(
                                        (relatedEntity) -> {
                                            Map<String, Object> fields = Maps.newHashMapWithExpectedSize(2);
                                            fields.put("module", relatedEntity._1());
                                            fields.put("count", relatedEntity._2());
                                            return fields;
                                        }
                                )
                                .collect(Collectors.toList())
                );
    }


    /**
     * This is a compile-time String constant, so Errors can use it in its initialisers even though
     * it is declared after that class.
     */
    public static final String ENTITY_NAME = "SYSTEM";


}
