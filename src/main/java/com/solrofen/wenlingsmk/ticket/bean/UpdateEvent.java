package com.solrofen.wenlingsmk.ticket.bean;

/**
 * EventBus event telling screens what changed ("充值", "自行车", "My", "优惠券", ...).
 */
public class UpdateEvent {

    private String msg;

    public UpdateEvent(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
