/*
 * Stand-in server endpoints for orders, check-in, support and referral.
 */
package com.zaldalor.stub;

class OrderEndpoints {

    private final StubServer server;

    OrderEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
