// Stand-in for NetworkBench's @NBSInstrumented marker (set on types by its build plugin).
package com.networkbench.agent.impl.instrumentation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface NBSInstrumented {
}
