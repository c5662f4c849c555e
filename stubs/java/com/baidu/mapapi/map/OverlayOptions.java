// Stand-in for Baidu Map OverlayOptions: what addOverlay is given.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
    abstract Overlay newOverlay();
}
