/*
 * Plain carrier for one reply, filled on the worker thread and read on the UI thread; mask stays
 * empty when nothing was parsed.
 */
package com.bramelio.plugin.core.task.dto;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;

import java.util.HashMap;

/**
 * One gateway reply: the function asked for, the reply's status fields, and every field of the
 * reply in mask. respCode is null when no answer came.
 */
public class TaskMessage {
    public FUNCODE_CODE funcode;
    public String respCode;
    public String errorCode;
    public String respMsg;
    public HashMap mask = new HashMap();
}
