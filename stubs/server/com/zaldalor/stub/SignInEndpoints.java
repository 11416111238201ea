/*
 * Stand-in server endpoints for entry screen, sign-in, registration, password, verification.
 */
package com.zaldalor.stub;

class SignInEndpoints {

    private final StubServer server;

    SignInEndpoints(StubServer server) {
        this.server = server;
    }

    void register() {
    }
}
