// Stand-in for the com.yc.basis library (not served by any registry): the answer of a service call.
package com.yc.basis.http;

public interface BaseHttpListener {

    void success(Object data);

    void error(String message);
}
