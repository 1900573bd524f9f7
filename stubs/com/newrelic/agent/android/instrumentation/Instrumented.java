// Stand-in for New Relic's Instrumented marker annotation (the agent is not on this build).
package com.newrelic.agent.android.instrumentation;

public @interface Instrumented {
}
