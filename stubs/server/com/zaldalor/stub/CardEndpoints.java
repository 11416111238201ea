/*
 * Stand-in server endpoints for gift cards, reward cards, points, history and redemption codes.
 */
package com.zaldalor.stub;

class CardEndpoints {

    private final StubServer server;

    CardEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
