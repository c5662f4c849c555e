package com.solrofen.wenlingsmk.bean;

public class PayResultBean extends BaseResponBean {
}
