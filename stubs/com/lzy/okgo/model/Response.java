/*
 * Stand-in for OkGo's com.lzy.okgo.model.Response (OkGo isn't served here): the body of a
 * response, as NetUtils hands it to its callback.
 */
package com.lzy.okgo.model;

public class Response<T> {
    private T body;

    public T body() {
        return body;
    }

    public void setBody(T body) {
        this.body = body;
    }
}
