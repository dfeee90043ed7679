/*
 * A Robolectric shadow that intercepts both logEvent overloads of FlurryAgent. Each call first
 * appends a text form of the event to the static events list and prints it. It then runs the real
 * FlurryAgent method through a reflector and returns its status. Because the list is static,
 * events from earlier calls in the same JVM remain in it until someone clears it.
 */
package com.melnenor.weapons;

import static org.robolectric.util.reflector.Reflector.reflector;

import com.flurry.android.FlurryAgent;
import com.flurry.android.FlurryEventRecordStatus;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;
import org.robolectric.util.reflector.Static;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Lets the tests and the launcher see the events that the app hands to Flurry; each event still
 * goes on to Flurry. Needs instrumentedPackages = "com.flurry.android".
 */
@Implements(FlurryAgent.class)
public class ShadowFlurryAgent {
    /**
     * Entries are the event name alone, or the name, a space, and the params map's toString.
     */
    public static final List<String> events = new ArrayList<>();

    @Implementation
    protected static FlurryEventRecordStatus logEvent(String name) {
        record(name);
        return reflector(FlurryReflector.class).logEvent(name);
    }

    @Implementation
    protected static FlurryEventRecordStatus logEvent(String name, Map<String, String> params) {
        record(name + " " + params);
        return reflector(FlurryReflector.class).logEvent(name, params);
    }

    private static void record(String event) {
        events.add(event);
        System.out.println("FlurryAgent.logEvent " + event);
    }

    @ForType(FlurryAgent.class)
    interface FlurryReflector {
        @Static
        @Direct
        FlurryEventRecordStatus logEvent(String name);

        @Static
        @Direct
        FlurryEventRecordStatus logEvent(String name, Map<String, String> params);
    }
}
