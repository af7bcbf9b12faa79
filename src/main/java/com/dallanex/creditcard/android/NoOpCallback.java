package com.dallanex.creditcard.android;

class NoOpCallback implements HttpCallback {
    private final ErrorReporter owner;

    NoOpCallback(ErrorReporter owner) {
        this.owner = owner;
    }

    @Override
    public void onResponse(HttpResponse2 response) {
    }
}
