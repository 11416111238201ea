/*
 * Stand-in server endpoints for stores, services, favourites, offers, promotions and feedback.
 */
package com.zaldalor.stub;

class StoreEndpoints {

    private final StubServer server;

    StoreEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
