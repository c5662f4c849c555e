// Stand-in for Baidu Map's BusLineOverlay helper (only held in a field).
package com.baidu.mapapi.overlayutil;

public class BusLineOverlay {
}
