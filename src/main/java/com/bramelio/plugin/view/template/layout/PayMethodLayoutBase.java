/*
 * Base binder for the pay-method screen. bind writes the order text into a PayMethodUI, hooks up
 * the back button, and adds a channel row for each code in the display order, using listeners
 * supplied by the subclass.
 */
package com.bramelio.plugin.view.template.layout;

import android.view.View;

import com.bramelio.plugin.conf.code.TRANS_TYPE;
import com.bramelio.plugin.view.PayAgentView;

/**
 * Fills a PayMethodUI and binds its controls to the listeners that the subclass gives.
 */
public abstract class PayMethodLayoutBase {
    private final PayMethodUI ui;

    public PayMethodLayoutBase(PayMethodUI ui) {
        this.ui = ui;
    }

    public abstract View.OnClickListener getBackClickListener();

    public abstract ThrottledClickListener getPayMethodClickListener();

    /**
     * Shows the order and one PayAgentView per channel code in channelDispOrder (comma separated),
     * in that order; unknown codes are left out.
     */
    public final void bind(String mhtName, String orderName, String orderAmt, String channelDispOrder) {
        ui.mhtName.setText(mhtName);
        ui.orderName.setText(orderName);
        ui.orderAmt.setText(orderAmt);
        ui.back.setOnClickListener(getBackClickListener());
        // One listener instance is shared by every channel row.
        ThrottledClickListener listener = getPayMethodClickListener();
        // channelDispOrder must not be null. For "12, 11,99" the trimmed codes give an ALIPAY row
        // and then a UPMP row, 99 matches nothing, and a repeated code would add a second row.
        for (String code : channelDispOrder.split(",")) {
            for (TRANS_TYPE type : TRANS_TYPE.values()) {
                if (type.getCode().equals(code.trim())) {
                    PayAgentView agent = new PayAgentView(ui.getContext(), type);
                    agent.setOnClickListener(listener);
                    ui.agentList.addView(agent);
                }
            }
        }
    }
}
