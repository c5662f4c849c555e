// Stand-in for Baidu Map Overlay: something added to the map (kept in memory, not drawn).
package com.baidu.mapapi.map;

public class Overlay {
}
