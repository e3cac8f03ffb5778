/*
 * Builds the pay-method screen in code as one vertical column whose child order is fixed by the
 * order of the addView calls: back text at index 0, logo 1, merchant name 2, order name 3, amount
 * 4 and the channel list 5. The package-private final fields let other code in this package fill
 * in the texts and add channel rows to agentList after construction. Anything that reads children
 * by position depends on this order.
 */
package com.bramelio.plugin.view.template.layout;

import android.content.Context;
import android.graphics.Color;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bramelio.plugin.manager.resource.DimensResManager;
import com.bramelio.plugin.manager.resource.DrawableResManager;
import com.bramelio.plugin.manager.resource.ImageAsset;

/**
 * The pay-method screen, built in code: back control, logo, merchant, order name and amount, and
 * the list of channels.
 */
public class PayMethodUI extends LinearLayout {
    final TextView back;
    final TextView mhtName;
    final TextView orderName;
    final TextView orderAmt;
    final LinearLayout agentList;

    public PayMethodUI(Context context) {
        super(context);
        DrawableResManager drawables = DrawableResManager.getInstance();
        // 16 dp converted to pixels, which is 32 at xhdpi as PluginPartsTest checks; it pads the
        // column and, halved, gives the back text its vertical padding.
        int padding = DimensResManager.getInstance().getDp(16);
        setOrientation(VERTICAL);
        setBackground(drawables.getDrawable(ImageAsset.SHADOW_BG, 0, 0));
        setPadding(padding, padding, padding, padding);
        // addText appends as it creates, so calling it in this order is what places back, then the
        // logo, then the three texts.
        back = addText(context);
        back.setText("返回");
        back.setTextColor(Color.WHITE);
        back.setPadding(padding, padding / 2, padding, padding / 2);
        back.setBackground(drawables.getDrawable(ImageAsset.BACK, 0, 0));
        ImageView logo = new ImageView(context);
        // The size is in dp: PluginPartsTest shows a request for 20 by 30 giving a 40 by 60 bitmap
        // at xhdpi.
        logo.setImageDrawable(drawables.getDrawable(ImageAsset.BRAMELIO_LOGO, 48, 48));
        addView(logo);
        mhtName = addText(context);
        orderName = addText(context);
        orderAmt = addText(context);
        agentList = new LinearLayout(context);
        agentList.setOrientation(VERTICAL);
        addView(agentList);
    }

    /**
     * Black text that is already attached when returned, so each call takes the next child
     * position.
     */
    private TextView addText(Context context) {
        TextView text = new TextView(context);
        text.setTextColor(Color.BLACK);
        addView(text);
        return text;
    }
}
