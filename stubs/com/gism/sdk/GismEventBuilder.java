/*
 * Stand-in for the UC Huichuan ad-attribution SDK (com.gism.sdk), a vendor service that no
 * registry here serves: builds the events GismSDK reports. Only the members this app calls.
 */
package com.gism.sdk;

import java.util.LinkedHashMap;
import java.util.Map;

public final class GismEventBuilder {

    private GismEventBuilder() {
    }

    /** A registration event. */
    public static RegisterEventBuilder onRegisterEvent() {
        return new RegisterEventBuilder();
    }

    /** An event: its name and its values. */
    public static class GismEvent {
        private final String name;
        private final Map<String, Object> values;

        GismEvent(String name, Map<String, Object> values) {
            this.name = name;
            this.values = values;
        }

        public String getName() {
            return name;
        }

        public Map<String, Object> getValues() {
            return values;
        }
    }

    public static class RegisterEventBuilder {
        private final Map<String, Object> values = new LinkedHashMap<>();

        public RegisterEventBuilder isRegisterSuccess(boolean success) {
            values.put("is_success", success);
            return this;
        }

        public RegisterEventBuilder registerType(String type) {
            values.put("register_type", type);
            return this;
        }

        public GismEvent build() {
            return new GismEvent("register", values);
        }
    }
}
