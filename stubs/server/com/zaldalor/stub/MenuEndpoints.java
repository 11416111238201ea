/*
 * Stand-in server endpoints for home, menu, profile, password change, settings, preferences and interests, promotions.
 */
package com.zaldalor.stub;

class MenuEndpoints {

    private final StubServer server;

    MenuEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
