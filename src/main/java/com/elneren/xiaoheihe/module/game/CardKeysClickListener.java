/*
 * Collects the card keys of the activity's recharge order and shows each one with its card's value
 * and unit when a tap passes the click filter. onClick wraps the view in a join point prepared at
 * class load. runWithClickCheck checks the view, or a tab item's view, with ClickFilter and then
 * calls loadKeyDescs. loadKeyDescs flattens every key of every card into a KeyDescObj list and
 * hands it to the activity's showKeyDescs.
 */
package com.elneren.xiaoheihe.module.game;

import android.view.View;

import com.elneren.xiaoheihe.bean.KeyDescObj;
import com.elneren.xiaoheihe.bean.game.GameRechargeCardObj;
import com.elneren.xiaoheihe.aspect.ClickAspect;
import com.elneren.xiaoheihe.aspect.ClickFilter;
import com.elneren.xiaoheihe.view.EZTabLayout;

import java.util.ArrayList;
import java.util.List;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;

import org.aspectj.runtime.reflect.Factory;

class CardKeysClickListener implements View.OnClickListener {

    static {
        initJoinPoint();
    }

    final GameStoreOrderDetailActivity activity;

    // Static part of the woven onClick join point
    private static JoinPoint.StaticPart clickJoinPoint;

    CardKeysClickListener(GameStoreOrderDetailActivity activity) {
        this.activity = activity;
    }

    private static void initJoinPoint() {
        Factory factory = new Factory("GameStoreOrderDetailActivity.java", CardKeysClickListener.class);
        clickJoinPoint = factory.makeSJP("method-execution", factory.makeMethodSig("1", "onClick", "com.elneren.xiaoheihe.module.game.GameStoreOrderDetailActivity$25", "android.view.View", "v", "", "void"), 1121);
    }

    private static final void loadKeyDescs(final CardKeysClickListener outerClass_this, View view, JoinPoint joinPoint) {
        // rechargeInfo must be set on the activity before a tap reaches here; a null or empty card
        // list just yields an empty result.
        List<GameRechargeCardObj> cards = outerClass_this.activity.rechargeInfo.getCards();
        ArrayList<KeyDescObj> keyDescs = new ArrayList<>();
        if (cards != null && cards.size() > 0) {
            for (GameRechargeCardObj card : cards) {
                List<String> keys = card.getKeys();
                // Cards with a null or empty key list are skipped rather than producing blank
                // entries.
                if (keys != null && keys.size() > 0)
                    for (String key : keys) {
                        KeyDescObj keyDesc = new KeyDescObj();
                        keyDesc.setKey(key);
                        // Every key of a card shares that card's description; a card with value
                        // 30, unit pts and keys A and B adds two entries, both described as "30
                        // pts".
                        keyDesc.setDesc(String.format("%s %s", card.getCard_value(), card.getCard_unit()));
                        keyDescs.add(keyDesc);
                    }
            }
        }

        // When no card has any key, showKeyDescs is not called, so nothing is shown for an order
        // without keys.
        if (keyDescs.size() > 0) {
            outerClass_this.activity.showKeyDescs(keyDescs);
        }
    }

    // Runs the click only for arguments that pass the click filter
    private static final void runWithClickCheck(final CardKeysClickListener outerClass_this, View view, JoinPoint joinPoint, ClickAspect clickAspect, ProceedingJoinPoint proceedingJoinPoint) {
        // Only the tapped view is in the arguments, so the list is built and shown at most once
        // per tap.
        for (Object argi : proceedingJoinPoint.getArgs()) {
            if (argi instanceof View) {
                View v = (View) argi;
                if (ClickFilter.isClickAllowed(v)) {
                    CardKeysClickListener.loadKeyDescs(outerClass_this, view, proceedingJoinPoint);
                }
            } else if (argi instanceof EZTabLayout.TabItem) {
                EZTabLayout.TabItem v = (EZTabLayout.TabItem) argi;
                if (ClickFilter.isClickAllowed(v.view)) {
                    CardKeysClickListener.loadKeyDescs(outerClass_this, view, proceedingJoinPoint);
                }
            }
        }
    }

    @Override
    public void onClick(View view) {
        JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, view);
        CardKeysClickListener.runWithClickCheck(this, view, joinPoint, ClickAspect.aspectOf(), (ProceedingJoinPoint) joinPoint);
    }
}
