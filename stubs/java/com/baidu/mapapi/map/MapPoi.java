// Stand-in for Baidu Map MapPoi: a map label tapped (the stand-in map has none).
package com.baidu.mapapi.map;

public class MapPoi {
}
