// Stand-in for Answers' CustomEvent: an event name and its attributes, written as key=value:Type.
package com.crashlytics.android.answers;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Attributes print in the order first put; putting a key again replaces its value in place.
 */
public class CustomEvent {
    private final String mName;
    private final Map<String, Object> mAttributes = new LinkedHashMap<>();

    public CustomEvent(String eventName) {
        mName = eventName;
    }

    public CustomEvent putCustomAttribute(String key, String value) {
        mAttributes.put(key, value);
        return this;
    }

    public CustomEvent putCustomAttribute(String key, Number value) {
        mAttributes.put(key, value);
        return this;
    }

    @Override
    public String toString() {
        StringBuilder text = new StringBuilder(mName);
        for (Map.Entry<String, Object> attribute : mAttributes.entrySet()) {
            Object value = attribute.getValue();
            text.append(' ').append(attribute.getKey()).append('=').append(value).append(':').append(value.getClass().getSimpleName());
        }
        return text.toString();
    }
}
