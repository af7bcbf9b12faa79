/*
 * Result callback whose onResult ignores the HTTP response it is given; it only keeps a reference
 * to its ErrorReporter.
 */
package com.dallanex.creditcard.android;

class NoOpCallback implements ResultCallback {
    private final ErrorReporter owner;

    NoOpCallback(ErrorReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(HttpPostResponse response) {
    }
}
