package com.solrofen.wenlingsmk.bean;

public class NoticeDeletaBean extends BaseResponBean {
}
