/*
 * Runs one gateway request as an AsyncTask. doInBackground builds the URL from
 * PluginConfig.gatewayUrl and the service path, POSTs the first parameter as a UTF-8 form body,
 * and splits the reply into key/value pairs in a TaskMessage. onPostExecute then runs on the UI
 * thread: it dismisses the progress dialog if one was given and passes the message to the model's
 * taskCallBack.
 */
package com.bramelio.plugin.core.task;

import android.app.ProgressDialog;
import android.os.AsyncTask;

import com.bramelio.plugin.conf.PluginConfig;
import com.bramelio.plugin.conf.code.FUNCODE_CODE;
import com.bramelio.plugin.conf.code.SERVICE_CODE;
import com.bramelio.plugin.core.task.dto.TaskMessage;
import com.bramelio.plugin.model.impl.Model;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLDecoder;

/**
 * POSTs a form string to a gateway service off the UI thread and hands the parsed form reply to
 * the model. A request that gets no answer leaves respCode null, which handlers take as a
 * time-out.
 */
public final class ServiceTask extends AsyncTask<String, Void, TaskMessage> {
    /**
     * Applied separately to connecting and to each read, so each can wait up to 15 seconds.
     */
    private static final int TIMEOUT_MS = 15000;

    private final Model model;
    private final SERVICE_CODE serviceCode;
    private final FUNCODE_CODE funcodeCode;
    private final ProgressDialog progress;

    public ServiceTask(Model model, SERVICE_CODE serviceCode, FUNCODE_CODE funcodeCode, ProgressDialog progress) {
        this.model = model;
        this.serviceCode = serviceCode;
        this.funcodeCode = funcodeCode;
        this.progress = progress;
    }

    @Override
    protected TaskMessage doInBackground(String... params) {
        TaskMessage message = new TaskMessage();
        message.funcode = funcodeCode;
        try {
            // A null gatewayUrl gives URL text with no protocol. That throws
            // MalformedURLException, which is an IOException, so the request ends as a time-out.
            URL url = new URL(PluginConfig.gatewayUrl + "/" + serviceCode.getPath());
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setConnectTimeout(TIMEOUT_MS);
            connection.setReadTimeout(TIMEOUT_MS);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8");
            OutputStream out = connection.getOutputStream();
            out.write(params[0].getBytes("UTF-8"));
            out.close();
            // An HTTP error status also makes getInputStream throw, so it lands in the catch with
            // an empty mask.
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream reply = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) > 0; ) {
                reply.write(buffer, 0, n);
            }
            in.close();
            // Each pair is split at its first '=', so values may themselves contain '='. Pairs
            // with no '=' or an empty key are skipped, keys are not decoded, and a repeated key
            // keeps its last value; for example, respMsg=a%20b is stored as "a b".
            for (String pair : reply.toString("UTF-8").split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    message.mask.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        } catch (IOException e) {
            // no answer: the fields read below stay null
        }
        message.respCode = (String) message.mask.get("respCode");
        message.errorCode = (String) message.mask.get("errorCode");
        message.respMsg = (String) message.mask.get("respMsg");
        return message;
    }

    @Override
    protected void onPostExecute(TaskMessage message) {
        if (progress != null) {
            progress.dismiss();
        }
        model.taskCallBack(message);
    }
}
