// Stand-in for Baidu Map PoiSearch (only held in a field).
package com.baidu.mapapi.search.poi;

public class PoiSearch {
}
