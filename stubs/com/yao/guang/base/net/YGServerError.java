// Stand-in for the com.yao.guang SDK, which no registry serves: a Volley error that carries the server's own error code and message.
package com.yao.guang.base.net;

import com.android.volley.VolleyError;

public class YGServerError extends VolleyError {
    private int errorCode;
    private String message;

    public int getErrorCode() { return errorCode; }
    public void setErrorCode(int errorCode) { this.errorCode = errorCode; }

    @Override
    public String getMessage() { return message; }
    public void setMessage(String message) { this.message = message; }
}
