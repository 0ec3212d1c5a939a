/*
 * Single-method callback that passes only a string tag naming which function was called.
 */
package com.zenroto.disanban.web;

public interface WebViewJavaScriptFunction {
    void onJsFunctionCalled(String tag);
}
