package com.parse;

/**
 * Parse keeps its set-up in static state, while Robolectric makes a new application for every test:
 * forget it between tests, so that each test's application initializes Parse afresh.
 */
public final class ParseReset {
    /**
     * Call between tests, before the next application initializes Parse.
     */
    public static void reset() {
        try {
            Parse.destroy();
        } catch (NullPointerException e) {
            // the offline command queue had not finished starting; the rest still needs resetting
            ParseCorePlugins.getInstance().reset();
            ParsePlugins.reset();
        }
    }
}
