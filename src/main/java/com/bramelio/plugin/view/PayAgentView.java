/*
 * Builds one horizontal channel row in code, with the channel's logo followed by its label. It
 * keeps the channel's code in a PayAgentInfo, which getPayAgent exposes.
 */
package com.bramelio.plugin.view;

import android.content.Context;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.manager.resource.DimensResManager;
import com.bramelio.plugin.manager.resource.DrawableResManager;
import com.bramelio.plugin.view.template.agent.model.PayAgentInfo;

/**
 * One channel on the pay-method screen: its logo and name.
 */
public class PayAgentView extends LinearLayout {
    private final PayAgentInfo payAgent;

    public PayAgentView(Context context, TRANS_TYPE type) {
        super(context);
        payAgent = new PayAgentInfo(type.getCode());
        setGravity(Gravity.CENTER_VERTICAL);
        // One padding value serves all four sides and the gap between the logo and the label.
        int padding = DimensResManager.getInstance().getDp(8);
        setPadding(padding, padding, padding, padding);
        ImageView logo = new ImageView(context);
        logo.setImageDrawable(DrawableResManager.getInstance().getDrawable(type.getLogo(), 40, 40));
        addView(logo);
        TextView name = new TextView(context);
        name.setText(type.getLabel());
        name.setPadding(padding, 0, 0, 0);
        addView(name);
    }

    public PayAgentInfo getPayAgent() {
        return payAgent;
    }
}
