// Stand-in for com.rsclouds.base.SimpleNetObject (an outside library no registry serves):
// the result envelope the services return -- a result code and a message.
package com.rsclouds.base;

public class SimpleNetObject {

    private int result;
    private String message;

    public int getResult() {
        return result;
    }

    public void setResult(int result) {
        this.result = result;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
