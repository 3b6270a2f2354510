package com.torvato.sdk.demo.app;

/** The demo screen's holder that FinishOnSuccessCallback finishes; nothing in the demo creates one. */
class FinishHolder {
    PayClickListener holder;
}
