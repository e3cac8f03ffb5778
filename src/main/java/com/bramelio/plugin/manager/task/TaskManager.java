/*
 * Starts background service tasks for a shared Model. execute builds a ServiceTask with the model
 * set at that moment, runs it with the given params, and records it in a static map keyed by
 * funcode, so a newer task replaces the older entry for the same funcode. Call setModel before
 * execute, or the task gets a null model.
 */
package com.bramelio.plugin.manager.task;

import android.app.ProgressDialog;

import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.core.task.ServiceTask;
import com.bramelio.plugin.model.impl.Model;

import java.util.HashMap;

public final class TaskManager {
    private static HashMap taskMap = new HashMap();
    private Model model;

    TaskManager() {
        model = null;
    }

    public static TaskManager getInstance() {
        return TaskManagerHolder.instance;
    }

    public final void execute(SERVICE_CODE serviceCode, FUNCODE_CODE funcodeCode, ProgressDialog progress,
                              String... params) {
        ServiceTask serviceTask = new ServiceTask(model, serviceCode, funcodeCode, progress);
        serviceTask.execute(params);
        taskMap.put(funcodeCode, serviceTask);
    }

    public final void setModel(Model model) {
        this.model = model;
    }

}
