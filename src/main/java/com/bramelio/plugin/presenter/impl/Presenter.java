/*
 * Callback through which a model hands each TaskMessage to its screen.
 */
package com.bramelio.plugin.presenter.impl;

import com.bramelio.plugin.core.task.dto.TaskMessage;

/**
 * Receives the task results its model hands on.
 */
public interface Presenter {
    void modelCallBack(TaskMessage taskMessage);
}
